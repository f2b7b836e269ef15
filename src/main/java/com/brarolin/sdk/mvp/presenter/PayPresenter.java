/*
 * Turns the pay page's requests into HttpUtils form posts and hands each parsed answer to its view
 * on the main thread. Every request is independent and asynchronous, and nothing is cached, so
 * each call is a new round trip. For the order and its status the caller supplies the user id; for
 * the balances and the default coupon it comes from CommUtils.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.HttpUtils;
import com.google.gson.JsonObject;

public class PayPresenter extends BasePresenter {
    private PayContract.IView mView;

    public PayPresenter(PayContract.IView view) {
        mView = view;
    }

    /**
     * Keys and values alternate in the order HttpUtils expects, and a null value such as an unset
     * attach is sent as an empty string. payWay is final so the callback can echo it.
     */
    public void xiaDan(String userId, final String payWay, String roleId, String serverId, String altAccount,
                       String productName, String productDesc, String price, String num, String money,
                       String attach, String yhqId) {
        HttpUtils.post("xiaDan", XiaDanBean.class, new HttpUtils.Lister<XiaDanBean>() {
            @Override
            public void onResult(XiaDanBean bean) {
                mView.xiaDanSuccess(bean, payWay);
            }
        }, "user_id", userId, "pay_way", payWay, "role_id", roleId, "server_id", serverId,
                "alt_account", altAccount, "product_name", productName, "product_desc", productDesc,
                "price", price, "num", num, "money", money, "attach", attach, "yhq_id", yhqId);
    }

    public void checkOrderStatus(String userId, String orderNo, final String payWay) {
        HttpUtils.post("orderStatus", JsonObject.class, new HttpUtils.Lister<JsonObject>() {
            @Override
            public void onResult(JsonObject o) {
                // A failed request, or an answer without status, becomes -1, so the view always
                // gets an int. For example, {"status":1} gives 1.
                mView.checkOrderStatusSuccess(o == null || !o.has("status") ? -1 : o.get("status").getAsInt(), payWay);
            }
        }, "user_id", userId, "trade_no", orderNo);
    }

    public void checkPtbAndDjq() {
        HttpUtils.post("ptbDjq", PtbDjqBean.class, new HttpUtils.Lister<PtbDjqBean>() {
            @Override
            public void onResult(PtbDjqBean bean) {
                mView.checkPtbAndDjqSuccess(bean);
            }
        }, "user_id", CommUtils.getUserId());
    }

    /**
     * price is sent as given, as text.
     */
    public void getDefaultDjq(String price) {
        HttpUtils.post("defaultDjq", YhqBean.class, new HttpUtils.Lister<YhqBean>() {
            @Override
            public void onResult(YhqBean bean) {
                mView.getDefaultDjqSuccess(bean);
            }
        }, "user_id", CommUtils.getUserId(), "price", price);
    }
}
