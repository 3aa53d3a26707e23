/*
 * Reports the device maker by comparing Build.BRAND, ignoring case, against fixed brand names;
 * isXm and isHw each accept either of two names.
 */
package com.ralbenex.eyecare.utils;

import android.os.Build;

public class OsUtils {

    public static boolean isXm() {
        return Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("redmi");
    }

    public static boolean isVivo() {
        return Build.BRAND.equalsIgnoreCase("vivo");
    }

    public static boolean isHw() {
        return Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor");
    }

    public static boolean ismz() {
        return Build.BRAND.equalsIgnoreCase("meizu");
    }

    public static boolean isOp() {
        return Build.BRAND.equalsIgnoreCase("oppo");
    }
}
