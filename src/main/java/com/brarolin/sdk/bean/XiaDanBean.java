/*
 * Gson fills it from the xiaDan answer. There are no setters, and any key missing from the answer
 * stays null, so callers check the string for the chosen way.
 */
package com.brarolin.sdk.bean;

/**
 * The order the server took: its number and, for ZFB, WX and YL, the string the payment app takes.
 */
public class XiaDanBean {
    private String tradeNo;
    private String aliPay;
    private String weChatPay;
    private String unionPay;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getAliPay() {
        return aliPay;
    }

    public String getWeChatPay() {
        return weChatPay;
    }

    public String getUnionPay() {
        return unionPay;
    }
}
