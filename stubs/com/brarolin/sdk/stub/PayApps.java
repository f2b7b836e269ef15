package com.brarolin.sdk.stub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the payment apps (Alipay, WeChat, UnionPay), which can't be had here: it takes the
 * order's pay string and answers on the main thread that nothing was paid. The server's order
 * status is what counts.
 */
public class PayApps {
    public static final String NOT_PAID = "not paid";

    public interface Lister {
        void onAnswer(String result);
    }

    public static void pay(String payWay, String payString, final Lister lister) {
        Log.i("PayApps", payWay + " pays " + payString + ": " + NOT_PAID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lister.onAnswer(NOT_PAID);
            }
        });
    }
}
