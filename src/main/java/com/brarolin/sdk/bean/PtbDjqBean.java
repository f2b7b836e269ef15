/*
 * Gson fills both balances as strings from the ptbDjq answer that PayPresenter.checkPtbAndDjq
 * requests. There are no setters.
 */
package com.brarolin.sdk.bean;

/**
 * The user's balances: platform coins and vouchers.
 */
public class PtbDjqBean {
    private String ptb;
    private String djq;

    public String getPtb() {
        return ptb;
    }

    public String getDjq() {
        return djq;
    }
}
