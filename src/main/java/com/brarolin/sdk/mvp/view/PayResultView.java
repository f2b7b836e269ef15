/*
 * Waits on the payment app for one order. initData shows a waiting message and passes the right
 * pay string to PayApps.pay. When the app answers, the page removes itself from PageOperaIm and
 * asks the page now on top, which must implement PayContract.IView, to check the order. The status
 * then arrives at that page, not here, and the app's answer text is never read.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.stub.PayApps;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * The result page of ZFB, YL (para1 the way, para4 the pay string) and WX (para1 the pay string);
 * para2 is the order number. It hands the pay string to the payment app and, when that answers,
 * closes and has the pay page beneath check the order status at the server.
 */
public class PayResultView extends BaseView {
    private FloatBean mFloatBean;
    private String mPayWay;
    private TextView mContentTitle;
    private TextView mResultTxt;

    /**
     * isWx overrides para1, because for WX para1 holds the pay string itself rather than the way.
     */
    public PayResultView(Context context, FloatBean floatBean, boolean isWx) {
        super(context);
        mFloatBean = floatBean;
        mPayWay = isWx ? "wx" : floatBean.getPara1();
    }

    @Override
    public void initView() {
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mResultTxt = (TextView) MResourceUtils.getView(mView, "result_txt");
    }

    @Override
    public void initData() {
        mContentTitle.setText("支付");
        mResultTxt.setText("正在等待支付结果");
        // The pay string is in para1 for WX and in para4 otherwise, matching the constructor's
        // choice.
        String payString = "wx".equals(mPayWay) ? mFloatBean.getPara1() : mFloatBean.getPara4();
        PayApps.pay(mPayWay, payString, new PayApps.Lister() {
            @Override
            public void onAnswer(String result) {
                // remove must come first. Until this page is gone, getTopView returns it, and the
                // cast to PayContract.IView would fail.
                PageOperaIm.getInstance().remove();
                new PayPresenter((PayContract.IView) PageOperaIm.getInstance().getTopView())
                        .checkOrderStatus(CommUtils.getUserId(), mFloatBean.getPara2(), mPayWay);
            }
        });
    }

    /**
     * No presenter is kept here; one is built on the spot for the page beneath.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
