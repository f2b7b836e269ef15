/*
 * Small static helpers for the SDK: an installed-app check, a tap throttle, the current user id
 * and a date formatter. The throttle keeps its last accepted time in one static field, so every
 * button shares it.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommUtils {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long mLastClickTime;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the tap is taken: the first one, or one at least FAST_CLICK_INTERVAL after the last
     * one taken.
     */
    public static boolean isFastClick() {
        // For example, taps at 1000, 1300 and 1600 ms give true, false, true: 300 is under 500,
        // while 600 from the last accepted tap is not. A rejected tap does not reset the clock.
        long now = System.currentTimeMillis();
        if (mLastClickTime != 0 && now - mLastClickTime < FAST_CLICK_INTERVAL) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }

    /**
     * The paying user's id, as SdkManager.pay kept it.
     */
    public static String getUserId() {
        return SdkManager.mUserId;
    }

    /**
     * A Unix time in seconds as yyyy-MM-dd.
     */
    public static String getDate(long time) {
        // Seconds become milliseconds first. Formatting uses the default time zone and locale, so
        // 0 reads 1970-01-01 only in zones at or ahead of UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }
}
