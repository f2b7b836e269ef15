/*
 * Keeps the game's Activity, server address, user id and result listener in static fields, so
 * there is one of each at a time and each pay call replaces the previous listener and user. init
 * must run before pay, because PageOperaIm and SmallViewIm read SdkManager.mActivity when they
 * build their views. pay hides the float view and opens the pay page.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

/**
 * What the game calls: init once with its Activity and the SDK server's address, then pay.
 */
public class SdkManager {
    public static Activity mActivity;
    public static String mServerUrl;
    public static String mUserId;
    public static PayCallLister mPayCallLister;

    public interface PayCallLister {
        void payBackResult(PayBackBean payBackBean);
    }

    /**
     * serverUrl ends with "/", the request's path follows it.
     */
    public static void init(Activity activity, String serverUrl) {
        mActivity = activity;
        mServerUrl = serverUrl;
        SmallViewIm.getInstance().show();
    }

    public static void pay(FloatBean.PayBean payBean, PayCallLister lister) {
        mPayCallLister = lister;
        // payBean must not be null, since its user id is read here.
        mUserId = payBean.getUserId();
        SmallViewIm.getInstance().hide();
        FloatBean floatBean = new FloatBean();
        floatBean.setPayBean(payBean);
        // Passing true clears every open page first, so repeated pay calls never stack pay pages.
        PageOperaIm.getInstance().showView(PageConstants.PAY_PAGE, true, floatBean, null, 0);
    }
}
