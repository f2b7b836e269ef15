/*
 * Holds the coupon list that Gson parses from the yhqList answer. list stays null when the key is
 * absent, and YouHuiQuanView checks for that before marking. Each Item's fields carry the JSON key
 * names so reflection can fill them. isSlect is the field the client sets itself.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * The coupons the server lists. An item is one coupon, to claim or owned.
 */
public class YhqPartBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String id;
        private String title;
        private String gamename;
        private double money;
        // 0无门槛 1满X元可用
        private int satisfy_type;
        /**
         * The amount paired with satisfy_type 1; AdapterExample's c2 has 20.
         */
        private int satisfy;
        // 1通用
        private int game_type;
        // 0不限量
        private int num_type;
        /**
         * The count paired with num_type; AdapterExample's c2 has 3.
         */
        private int num;
        private int is_receive;
        // 0未使用 1已使用 3已过期
        private int status;
        // Unix time in seconds
        private long expire_time;
        /**
         * YouHuiQuanView marks the coupon whose id matches para2. After a tap, the tapped coupon
         * is the only one marked.
         */
        private boolean isSlect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGamename() {
            return gamename;
        }

        public double getMoney() {
            return money;
        }

        public int getSatisfy_type() {
            return satisfy_type;
        }

        public int getSatisfy() {
            return satisfy;
        }

        public int getGame_type() {
            return game_type;
        }

        public int getNum_type() {
            return num_type;
        }

        public int getNum() {
            return num;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only server field with a setter, so the client can change a coupon's state after
         * parsing.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Pass it to CommUtils.getDate, which multiplies by 1000, to show the day.
         */
        public long getExpire_time() {
            return expire_time;
        }

        public boolean isSlect() {
            return isSlect;
        }

        public void setSlect(boolean slect) {
            isSlect = slect;
        }
    }
}
