/*
 * Drives the main screen's My tab through Robolectric. It checks what the tab shows before and
 * after login, and what each row opens: the login screen or the repair list, the avatar picker and
 * crop, basic info with cache clearing and logout, the update dialog and APK install, the hotline
 * and chat, and About. Each test builds fresh activities and uses the server helper to read back
 * what the app stored. Tests that need a session call logInNewUser first, because auth reads
 * App.mUserInfo. The myPage and tapInDialog helpers are static so that other tests can reuse them.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.obviro.ejiaxiu.ui.user.activity.AboutActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyInformationActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyMaintenanceActivity;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.utils.IUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static com.obviro.ejiaxiu.AccountTest.auth;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My page and what it opens: profile, avatar, basic info, log out, update, customer service, About. */
public class AccountMyPageTest extends AppTestBase {

    @Test
    public void myPageShowsLoginButtonOrProfile() {
        // No one is logged in yet, so the login button shows, the name is hidden, and the same row
        // leads to UserLoginActivity instead of MyMaintenanceActivity.
        UserMainActivity main = myPage();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_name).getVisibility());
        tap(main.findViewById(R.id.rl_my_fit));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logInNewUser();
        // Points are fetched from the server before the page is built so the shown value can be
        // compared; "" + points turns, for example, 15 into "15" to match the TextView text.
        int points = server(auth("v1/redpackage/grad")).getIntValue("Points");
        UserMainActivity in = myPage();
        // The name arrives from an asynchronous request, so the test waits for it before checking
        // that the login button and the profile have swapped visibility.
        waitUntil(() -> "test".equals(text(in, R.id.tv_my_name)));
        assertEquals(View.VISIBLE, in.findViewById(R.id.tv_my_name).getVisibility());
        assertEquals(App.mUserInfo.getMobileno(), text(in, R.id.tv_my_number));
        assertEquals("" + points, text(in, R.id.tv_my_point));
        assertEquals(View.GONE, in.findViewById(R.id.btn_my_login).getVisibility());
        ImageView avatar = in.findViewById(R.id.tv_in_my_of_tx);
        // The avatar loads asynchronously and counts as shown only once it is wrapped in a
        // RoundedBitmapDrawable.
        waitUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
        tap(in.findViewById(R.id.rl_my_fit));
        assertEquals(MyMaintenanceActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAvatarFromCameraIsCroppedAndUploaded() throws Exception {
        logInNewUser();
        UserMainActivity main = myPage();
        tap(main.findViewById(R.id.tv_in_my_of_tx));
        // The album is chosen first and cancelled, which checks that a cancelled pick starts
        // nothing further, such as a crop.
        tapInDialog("从相册选取");
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        tap(main.findViewById(R.id.tv_in_my_of_tx));
        tapInDialog("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The camera reply carries only the bitmap in the "data" extra, so the app must write it
        // to the file the crop intent points at, hence the non-empty length check.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(new File(crop.intent.getData().getPath()).length() > 0);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is simulated by writing a 300x300 JPEG to the EXTRA_OUTPUT location the
        // app chose, because the RESULT_OK below carries no data.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Success of the upload is judged by the Image path stored on the server, and the circular
        // drawable then shows that the new picture was also applied on screen.
        waitUntil(() -> server(auth("v1/user/info")).getString("Image").startsWith("upload/avatar/"));
        ImageView avatar = main.findViewById(R.id.tv_in_my_of_tx);
        waitUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable && ((RoundedBitmapDrawable) avatar.getDrawable()).isCircular());
        // After the upload the progress dialog must be closed and no error toast raised.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void basicInfoShowsTheUserAndClearsTheCache() throws Exception {
        logInNewUser();
        UserMainActivity main = myPage();
        waitUntil(() -> "test".equals(text(main, R.id.tv_my_name)));
        tap(main.findViewById(R.id.rl_my_infor));
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("基本信息", text(info, R.id.tv_in_default_title));
        assertEquals(App.mUserInfo.getMobileno(), text(info, R.id.tv_in_information_of_number));
        assertEquals("test", text(info, R.id.tv_in_information_of_name));
        // A 2048-byte file in the cache's img folder gives the clear row something to delete;
        // after the tap the size label must read "0.0Byte" and the file must be gone.
        File cached = new File(info.getCacheDir(), "img/cached.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        tap(info.findViewById(R.id.rl_in_information_of_clear));
        assertEquals("0.0Byte", text(info, R.id.tv_clear));
        assertTrue(!cached.exists());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerToo() throws Exception {
        logInNewUser();
        String token = App.mUserInfo.getTocken(), phone = App.mUserInfo.getMobileno();
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        tap(info.findViewById(R.id.btn_exit));
        // Cancelling first proves the confirm dialog guards the logout: both the session and the
        // screen survive.
        tapInDialog("取消");
        assertTrue(App.mUserInfo != null && !info.isFinishing());
        tap(info.findViewById(R.id.btn_exit));
        tapInDialog("确定");
        waitUntil(info::isFinishing);
        assertNull(App.mUserInfo);
        assertNull(IUtils.getObject(info, "userInfo"));
        // Token and phone were saved before the logout because App.mUserInfo becomes null; status
        // 5 for the old token shows the logout also reached the server rather than only clearing
        // local state.
        assertEquals(5, server("v1/user/info?Usertype=1&Mobileno=" + phone + "&Token=" + token).getIntValue("status"));
        Intent next = shadowOf(info).getNextStartedActivity();
        // Masking with the flag passes only when FLAG_ACTIVITY_CLEAR_TOP is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class, next).setup().get();
        tap(main.findViewById(R.id.rb_radio_my));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_my_login).getVisibility());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        // The clock is advanced two seconds so that timed work posted when the main screen starts
        // can run and show the update dialog.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("发现新版本1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(main.findViewById(R.id.rb_radio_my));
        // The red dot on the update row appears once the check has found a newer version.
        waitUntil(() -> main.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.rl_my_update));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题\n优化下单流程\n新增抢红包活动", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must be byte-identical to the server's APK, which
        // proves the download wrote the whole file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app/ejiaxiu-1.0.1.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));

        // Setting the package's versionName to 1.0.1 makes the same server reply count as current,
        // so a fresh My page shows no dot and the update row only toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.0.1";
        UserMainActivity current = myPage();
        waitUntil(() -> "已是最新版本".equals(text(current, R.id.tv_new_update)));
        assertEquals(View.GONE, current.findViewById(R.id.iv_dot).getVisibility());
        tap(current.findViewById(R.id.rl_my_update));
        assertEquals("已是最新版本啦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceDialsTheHotlineOrStartsTheChat() {
        UserMainActivity main = myPage();
        tap(main.findViewById(R.id.rl_my_service));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The service row opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        tap(main.findViewById(R.id.rl_my_Intelligent));
        // The chat call is recorded in KFAPIs.lastChat; the test expects the calling activity at
        // index 0 and the chat title at index 2.
        assertEquals(main, KFAPIs.lastChat[0]);
        assertEquals("e家修客服小秘书", KFAPIs.lastChat[2]);
    }

    @Test
    public void aboutShowsTheVersion() {
        UserMainActivity main = myPage();
        tap(main.findViewById(R.id.rl_my_about));
        // About is built from the intent the row started, so any extras the row set reach it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_in_default_title));
        assertEquals("当前版本：v1.0.0", text(about, R.id.tv_about_version));
    }

    // ---- helpers

    /** The main screen with its My tab shown. */
    static UserMainActivity myPage() {
        // setup runs create, start and resume, so the tab tap acts on a visible screen; building a
        // new activity on every call keeps state from earlier screens out.
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_radio_my));
        return main;
    }

    /** Taps the view with this text in a dialog that is showing. */
    static void tapInDialog(String label) {
        // Only dialogs still showing are searched, because getShownDialogs also returns dismissed
        // ones; the first dialog holding the label gets the tap, and the search stops there.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), label) : null;
            if (v != null) {
                tap(v);
                return;
            }
        }
        // Failing here keeps a test from carrying on as if a choice had been made.
        throw new AssertionError("no dialog shows " + label);
    }
}
