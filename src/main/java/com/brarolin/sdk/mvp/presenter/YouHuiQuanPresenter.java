/*
 * Fetches the current user's coupons usable at a price and passes them, or null on failure, to the
 * coupon page.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.contract.YouHuiQuanContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.HttpUtils;

public class YouHuiQuanPresenter extends BasePresenter {
    private YouHuiQuanContract.IView mView;

    public YouHuiQuanPresenter(YouHuiQuanContract.IView view) {
        mView = view;
    }

    /**
     * The user id is read from CommUtils when the call is made, not taken from the page.
     */
    public void getYhqList(String price) {
        HttpUtils.post("yhqList", YhqPartBean.class, new HttpUtils.Lister<YhqPartBean>() {
            @Override
            public void onResult(YhqPartBean bean) {
                mView.getYhqListSuccess(bean);
            }
        }, "user_id", CommUtils.getUserId(), "price", price);
    }
}
