package com.brarolin.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the ad-attribution SDKs that the pay page reports orders and payments to, which
 * can't be had here: each report is logged with its values.
 */
public class ThirdSdkReport {
    private static final String TAG = "ThirdSdkReport";

    public static void ksXiaDan(String money) {
        Log.i(TAG, "ksXiaDan money=" + money);
    }

    public static void dyPayReport(String contentType, String contentName, String orderNo, String payType,
                                   String currency, String money) {
        Log.i(TAG, "dyPayReport type=" + contentType + " name=" + contentName + " orderNo=" + orderNo
                + " payType=" + payType + " currency=" + currency + " money=" + money);
    }

    public static void ksPay(String money) {
        Log.i(TAG, "ksPay money=" + money);
    }
}
