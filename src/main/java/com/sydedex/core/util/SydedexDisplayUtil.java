/*
 * Screen measures read from the context's display metrics: a dp to pixel conversion and the
 * screen's width and height in pixels.
 */
package com.sydedex.core.util;

import android.content.Context;

public class SydedexDisplayUtil {

    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, giving 5 rather
        // than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWieth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
