// Stand-in for ShareSDK's one-key share (not the real SDK): lists the platforms in a dialog and
// hands the chosen one's content to the system share chooser. Notification and silent mode have
// no effect here.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnekeyShare {
    /**
     * A fixed list here; ShareSDK's one-key share shows the platforms the app has set up.
     */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "ShortMessage",
            "Email", "SinaWeibo", "SohuMicroBlog", "TencentWeibo", "WechatFavorite", "YouDao", "Yixin",
            "YixinMoments", "NetEaseMicroBlog"};
    private final List<String> hidden = new ArrayList<String>();
    private String title, text, imageUrl, platform;
    private ShareContentCustomizeCallback callback;

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        final List<String> shown = new ArrayList<String>(Arrays.asList(PLATFORMS));
        shown.removeAll(hidden);
        new AlertDialog.Builder(context).setTitle("分享")
                .setItems(shown.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, shown.get(which));
                    }
                }).show();
    }

    private void share(Context context, String name) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        if (callback != null) {
            callback.onShare(new Platform(name), params);
        }
        // Only title and text go into the intent, so the image URL is dropped, while ShareSDK
        // passes it on to platforms that share images.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, params.getText());
        context.startActivity(Intent.createChooser(send, name));
    }
}
