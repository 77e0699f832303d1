/*
 * Shows LENGTH_SHORT toasts for either a literal message or a string resource id, each created and
 * shown immediately on the given context.
 */
package com.sydedex.core.util;

import android.content.Context;
import android.widget.Toast;

public class SydedexToastUtil {

    public static void showShoreToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShoreToast(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public static void showSizeDialog(Context context) {
    }

}
