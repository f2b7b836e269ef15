/*
 * Holds a finished payment's outcome for the game's PayCallLister: a PayStatus, a message and the
 * money as text. Each field stays null until its setter runs.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.PayStatus;

/**
 * What the game's lister gets when a payment ends.
 */
public class PayBackBean {
    private String money;
    private PayStatus status;
    private String msg;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public PayStatus getStatus() {
        return status;
    }

    public void setStatus(PayStatus status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
