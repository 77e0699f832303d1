/*
 * Looks up the app's own package info to read its versionName.
 */
package com.sydedex.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SydedexSystemUtil {

    /**
     * versionName of the app's own package.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0: only the basic package info is needed.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
