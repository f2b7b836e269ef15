/*
 * Built either by Gson from the defaultDjq answer or by YouHuiQuanView from a tapped coupon. In
 * the second case money comes from String.valueOf of a double, so 8 becomes "8.0".
 */
package com.brarolin.sdk.bean;

/**
 * The coupon applied on the pay page: its id and its money in yuan.
 */
public class YhqBean {
    private String id;
    private String money;

    public YhqBean(String id, String money) {
        this.id = id;
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }
}
