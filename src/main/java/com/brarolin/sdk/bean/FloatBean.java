/*
 * Carries the arguments a page is opened with: three generic strings whose meaning depends on the
 * page, and the game's order for paying. For PayResultView, para2 is the order number, and the pay
 * string sits in para4, or in para1 for WX. For YouHuiQuanView, para1 is the price and para2 the
 * chosen coupon's id.
 */
package com.brarolin.sdk.bean;

/**
 * What a page is opened with. PayBean is the game's order.
 */
public class FloatBean {
    private String para1;
    private String para2;
    private String para4;
    private PayBean payBean;

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getPara2() {
        return para2;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public String getPara4() {
        return para4;
    }

    public void setPara4(String para4) {
        this.para4 = para4;
    }

    public PayBean getPayBean() {
        return payBean;
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }

    /**
     * The order as GameActivity fills it through setters. Every field is a string, including the
     * price, and a field left unset stays null.
     */
    public static class PayBean {
        private String userId;
        private String roleId;
        private String serverId;
        /**
         * altAccount and attach are optional in GameActivity's order, which leaves both null.
         */
        private String altAccount;
        private String productName;
        private String productDesc;
        /**
         * The price as text, for example "30". Nothing in this class parses it.
         */
        private String originalPrice;
        private String attach;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getAltAccount() {
            return altAccount;
        }

        public void setAltAccount(String altAccount) {
            this.altAccount = altAccount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }
    }
}
