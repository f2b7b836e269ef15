/*
 * Declares the one callback that YouHuiQuanPresenter delivers to the coupon page on the main
 * thread.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.YhqPartBean;

public interface YouHuiQuanContract {

    interface IView {
        /**
         * The user's coupons usable at the price, or null when the request failed.
         */
        void getYhqListSuccess(YhqPartBean bean);
    }
}
