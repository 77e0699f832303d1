/*
 * Parses strings into numbers or booleans and falls back to 0 or false when parsing fails. It also
 * formats a double to at most one decimal place and digests the first signing certificate of an
 * installed package.
 */
package com.sydedex.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;

public class SydedexStringUtil {

    /**
     * Any failure yields 0, whether the input is null, text like "abc", or out of range, so a
     * returned 0 cannot be told apart from a genuine zero; the integer variants behave the same
     * way, and "2147483648" gives 0 from toInt.
     */
    public static double toDouble(String number) {
        double b = 0;
        try {
            b = Double.parseDouble(number);
        } catch (Exception e) {

        }
        return b;
    }

    public static long toLone(String number) {
        long i = 0;
        try {
            i = Long.parseLong(number);
        } catch (Exception e) {

        }
        return i;
    }

    public static int toInt(String number) {
        int i = 0;
        try {
            i = Integer.parseInt(number);
        } catch (Exception e) {

        }
        return i;
    }

    /**
     * parseBoolean gives true only for "true" in any letter case and gives false for null, so the
     * catch branch adds no new outcome.
     */
    public static boolean toBoolean(String param) {
        boolean i = false;
        try {
            i = Boolean.parseBoolean(param);
        } catch (Exception e) {
            i = false;
        }
        return i;
    }

    public static String transformationFormat(double m) {
        // With the default HALF_EVEN rounding, 3.14 gives "3.1", 2.25 gives "2.2" and 2.0 gives
        // "2"; the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(m);
    }

    /**
     * Only signatures[0] is hashed; if the package is not installed, the exception is printed and
     * null is returned.
     */
    public static String getSign(Context context, String pkgName){
        String singInfo = null;
        try {
            PackageInfo pis = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

            singInfo = MD5.hexdigest(pis.signatures[0].toByteArray());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return singInfo;

    }

}
