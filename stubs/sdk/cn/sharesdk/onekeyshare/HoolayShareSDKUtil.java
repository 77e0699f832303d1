/*
 * Stand-in for ShareSDK's one-key share helper (social sharing needs a sign-in service, and the
 * SDK is not served by any registry here). Whichever network is asked for, the link goes to
 * Android's share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class HoolayShareSDKUtil {

    /**
     * The last three arguments (title, text, image) are unused by the share sheet.
     */
    public static void shareGUI(Context context, String url, String title, String text, String image) {
        share(context, url);
    }

    public static void shareWeichatFriend(Context context, String url) {
        share(context, url);
    }

    public static void shareWeibo(Context context, String url) {
        share(context, url);
    }

    public static void shareWeichatMents(Context context, String url) {
        share(context, url);
    }

    private static void share(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
