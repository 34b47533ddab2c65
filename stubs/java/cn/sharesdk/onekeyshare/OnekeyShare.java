// Stand-in for the ShareSDK OnekeyShare share service: hands title, text and URL to Android's share sheet (platform, image and SSO settings are not used).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mUrl;

    /**
     * Ignored here, so a silent share still shows the chooser.
     */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(Context context) {
        String body = mText == null ? mUrl : mUrl == null ? mText : mText + "\n" + mUrl;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(send, mTitle));
    }
}
