/*
 * Declares the pay page's callbacks. PayPresenter feeds them, and PayResultView and YouHuiQuanView
 * call them on the page beneath.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;

public interface PayContract {

    /**
     * Each gets the server's answer, or null (for the order status, -1) when the request failed.
     */
    interface IView {
        /**
         * payWay comes back unchanged, so the page can branch on it.
         */
        void xiaDanSuccess(XiaDanBean xiaDanBean, String payWay);

        //0.未支付  1.已支付  2.支付失败
        void checkOrderStatusSuccess(int payStatus, String payWay);

        void checkPtbAndDjqSuccess(PtbDjqBean bean);

        /**
         * Also called directly by YouHuiQuanView with the tapped coupon.
         */
        void getDefaultDjqSuccess(YhqBean yhqBean);
    }
}
