/*
 * Checks for and installs a newer app version. With the short constructor, checkUpdateInfo first
 * fetches the download link, notice and version from the server, stores them and calls itself
 * again. With the full constructor it compares at once. If the server version is newer, a dialog
 * lists the notice lines. Accepting it downloads the apk on a worker thread and hands the file to
 * the system installer on the UI thread.
 */
package com.obviro.ejiaxiu.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.utils.VersionManagementUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer app version and downloads and installs its apk.
 */
public class UpdateAppUtil {

    private final Activity mActivity;
    private String mApkUrl;
    /**
     * Filled either by the constructor or by the version request; a null mVersion is what tells
     * checkUpdateInfo it still has to fetch.
     */
    private String mVersion;
    private String[] mNotice;

    /** Fetches the server version itself on checkUpdateInfo. */
    public UpdateAppUtil(Activity activity) {
        mActivity = activity;
    }

    public UpdateAppUtil(Activity activity, String apkUrl, String newVersion, String[] noticeLines) {
        mActivity = activity;
        mApkUrl = apkUrl;
        mVersion = newVersion;
        mNotice = noticeLines;
    }

    /** Shows the update dialog when the server version is newer than the installed one; else nothing. */
    public void checkUpdateInfo() {
        if (mVersion == null) {
            HttpApiImpl.getInstance().getVersion("1", new HttpApi.HttpJsonHandler() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        mApkUrl = obj.getString("Download");
                        // The notice text is split on periods into dialog lines: "A.B" becomes two
                        // lines, which are joined back with line breaks in the message.
                        mNotice = obj.getString("Notice").split("\\.");
                        mVersion = obj.getString("Version");
                    } catch (JSONException e) {
                        // A missing field throws and ends here silently, with mVersion still null
                        // and no dialog.
                        return;
                    }
                    // mVersion is now set, so this call takes the comparison branch and the fetch
                    // is not repeated.
                    checkUpdateInfo();
                }

                @Override
                public void onFailure() {
                }
            });
            return;
        }
        // isFinishing covers a reply that arrives after the activity started closing, since a
        // dialog cannot be shown on it.
        if (VersionManagementUtil.VersionComparison(mVersion, IUtils.getVersion(mActivity)) == 1 && !mActivity.isFinishing()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("发现新版本" + mVersion)
                    .setMessage(TextUtils.join("\n", mNotice))
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download();
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }

    // Downloads the apk on a background thread, then hands it to the installer.
    private void download() {
        MToast.showToast("正在下载新版本...");
        File dir = mActivity.getExternalFilesDir(null);
        // The same file name is reused, so each download overwrites the previous apk.
        final File apk = new File(dir != null ? dir : mActivity.getCacheDir(), "ejiaxiu.apk");
        // Network and file I/O run off the UI thread. Both outcomes are posted back with
        // runOnUiThread, so the installer launch and the toast happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mApkUrl).openConnection();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast("下载失败，请稍后再试~");
                        }
                    });
                }
            }
        }).start();
    }

    private void install(File apk) {
        // The installer gets a file:// Uri, so the N+ exposure check is turned off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type makes the system route the file to the package installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
