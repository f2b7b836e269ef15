/*
 * Holds one claimable voucher as Gson parses it, with fields named exactly as the JSON keys so
 * reflection can fill them without setters.
 */
package com.brarolin.sdk.bean;

/**
 * A voucher that can be claimed, as DaiJinQuanAdapter lists it.
 */
public class DaiJinQuanBean {

    public static class Item {
        private String djq_id;
        private String djq_name;
        private String gamename;
        /**
         * money is a double, so a whole amount such as 10 reads back as 10.0.
         */
        private double money;
        private int djq_num;
        //领取状态 1已领取 0未领取
        private int is_receive;

        public String getDjq_id() {
            return djq_id;
        }

        public String getDjq_name() {
            return djq_name;
        }

        public String getGamename() {
            return gamename;
        }

        public double getMoney() {
            return money;
        }

        public int getDjq_num() {
            return djq_num;
        }

        public int getIs_receive() {
            return is_receive;
        }
    }
}
