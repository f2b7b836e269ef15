/*
 * Plays the host game's part. It calls SdkManager.init with the address from the intent's extras,
 * fills in an order, and calls pay with a lister that prints the outcome.
 */
package com.brarolin.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.utils.SdkManager;

/**
 * A game's part and no more: it starts the SDK with the server address it is given (the intent's
 * "server"), pays for a product and prints what its lister gets.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when the intent has no server extra.
        SdkManager.init(this, getIntent().getStringExtra("server"));

        // altAccount and attach are left unset, so they stay null. Names and the price travel as
        // strings.
        FloatBean.PayBean payBean = new FloatBean.PayBean();
        payBean.setUserId("u1001");
        payBean.setRoleId("r1");
        payBean.setServerId("s1");
        payBean.setProductName("60钻石");
        payBean.setProductDesc("60钻石");
        payBean.setOriginalPrice("30");
        // The lister runs once the payment ends and prints the PayBackBean's status, message and
        // money.
        SdkManager.pay(payBean, new SdkManager.PayCallLister() {
            @Override
            public void payBackResult(PayBackBean payBackBean) {
                System.out.println("payBackResult: " + payBackBean.getStatus() + " " + payBackBean.getMsg()
                        + " " + payBackBean.getMoney());
            }
        });
    }
}
