/*
 * Stand-in for Umeng's UmengUpdateAgent (an update service, not served by any registry here).
 * No newer version is ever offered.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    /**
     * A manual check: tells the user in a short toast that this is already the newest version.
     */
    public static void forceUpdate(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
