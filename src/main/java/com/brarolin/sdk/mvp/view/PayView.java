/*
 * Drives a payment page: the user picks one of five pay ways, the page shows the amount due with
 * any coupon taken off, and a confirmed choice becomes an order request to PayPresenter. Results
 * come back through the PayContract.IView methods. A default coupon or balance reply refreshes the
 * amount and balance lines. An order reply opens a pay-result page or, for PTB and DJQ, starts an
 * order-status check whose final status is toasted, handed to SdkManager.mPayCallLister and
 * removes the page through PageOperaIm. mOldPayWay is the selection state read by nearly every
 * method, and setPresenter and initView must run before initData.
 */
package com.brarolin.sdk.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.DataReportUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageConstants;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

/**
 * Serves as the click listener for every row and button bound in initView, and as the IView the
 * presenter reports to.
 */
public class PayView extends BaseView implements View.OnClickListener, PayContract.IView {

    /**
     * Pay-way codes held in mOldPayWay and sent to the presenter; setPayWayStatus, maiDian and
     * xiaDanSuccess branch on them with equals.
     */
    private static final String PAYWAY_DJQ = "djq";
    private static final String PAYWAY_PTB = "ptb";
    private static final String PAYWAY_WX = "wx";
    public static final String PAYWAY_YL = "yl";
    public static final String PAYWAY_ZFB = "zfb";

    private TextView mContentTitle;
    private ImageView mTopReturn;
    private ImageView mZfbImg;
    private ImageView mWxImg;
    private ImageView mPtbImg;
    private ImageView mDjqImg;
    private ImageView mYlImg;
    private RelativeLayout mZfbRel;
    private RelativeLayout mWxRel;
    private RelativeLayout mPtbRel;
    private RelativeLayout mDjqRel;
    private RelativeLayout mYlRel;
    private RelativeLayout mYhqRel;
    private TextView mZfbTxt;
    private TextView mWxTxt;
    private TextView mPtbTxt;
    private TextView mDjqTxt;
    private TextView mYlTxt;
    private TextView mDaoJuTxt;
    private TextView mMoneyTxt;
    private TextView mNeedPayTxt;
    private TextView mYhqTxt;
    private TextView mPtbYueTxt;
    private TextView mDjqYueTxt;
    private TextView mPtbNameTxt;
    private TextView mDanWeiTxt;

    /**
     * Confirmation dialog for PTB and DJQ, created on first use in payNoticeShow and reused
     * afterwards.
     */
    NormalDialog mNormalDialog;
    private PayPresenter mPresenter;
    /**
     * Holds the way currently selected, despite its name; it starts as ZFB and changes only in
     * setPayWayStatus and in the reset in getDefaultDjqSuccess.
     */
    private String mOldPayWay = PAYWAY_ZFB;
    private FloatBean.PayBean mPayBean;
    private TextView mNext;
    /**
     * Coupon set by getDefaultDjqSuccess; it counts as usable only when both its id and money are
     * non-empty.
     */
    private YhqBean mYhqBean;
    /**
     * Cleared by xiaDan and set by xiaDanSuccess; maiDian and the order-status check read it.
     */
    private String mOrderNo;

    /**
     * payBean may be null; most methods check for that, and xiaDanClick refuses to order without
     * it.
     */
    public PayView(Context context, FloatBean.PayBean payBean) {
        super(context);
        mPayBean = payBean;
    }


    /**
     * Rewrites the coupon line and the yuan amount due. With isSelect true (DJQ chosen) the coupon
     * is marked unusable and the full price is due; otherwise a coupon with empty id or money
     * shows -￥0.00 and the full price, and a usable coupon is taken off the price, floored at
     * 0.00. Example: price 6.00 with coupon 1.5 gives -￥1.50 and 4.50, while coupon 8 gives 0.00.
     * The PTB coin amount is not handled here, so callers rewrite it afterwards.
     */
    private void djqYhqStatus(boolean isSelect) {
        if (isSelect) {
            mYhqTxt.setText("优惠券不可用");
            if(mPayBean==null){
                return;
            }
            mNeedPayTxt.setText(mPayBean.getOriginalPrice() == null ? "0.00" : mPayBean.getOriginalPrice());
            return;
        }

        if (mYhqBean == null || TextUtils.isEmpty(mYhqBean.getId()) || TextUtils.isEmpty(mYhqBean.getMoney())) {
            mYhqTxt.setText("-￥0.00");
            if(mPayBean==null){
                return;
            }
            mNeedPayTxt.setText(mPayBean.getOriginalPrice() == null ? "0.00" : mPayBean.getOriginalPrice());
            return;
        }

        mYhqTxt.setText("-￥" + String.format("%.2f", Double.parseDouble(mYhqBean.getMoney())));

        // A null or unparsable price throws inside the try and leaves the amount line as it was.
        try {
            double needPay = Double.parseDouble(mPayBean.getOriginalPrice()) - Double.parseDouble(mYhqBean.getMoney());
            mNeedPayTxt.setText(needPay <= 0 ? "0.00" : String.format("%.2f", needPay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    private void maiDian(String payWay) {
        String money = "";
        String daojuName = "";
        if (mPayBean != null) {
            // Concatenating with an empty string turns a null price into the text null, which then
            // fails to parse in the PTB branch.
            money = mPayBean.getOriginalPrice() + "";
            daojuName = mPayBean.getProductName() + "";
        }
        String payType = "";
        if (payWay.equals(PAYWAY_ZFB)) {
            payType = "支付宝";
        } else if (payWay.equals(PAYWAY_PTB)) {
            payType = "平台币";
        } else if (payWay.equals(PAYWAY_DJQ)) {
            payType = "代金券";
        } else if (payWay.equals(PAYWAY_YL)) {
            payType = "银联在线";
        }

        if (payWay.equals(PAYWAY_ZFB) || payWay.equals(PAYWAY_YL) || payWay.equals(PAYWAY_DJQ)) {
            ThirdSdkReport.dyPayReport("", daojuName, mOrderNo, payType, "¥", money);
            ThirdSdkReport.ksPay(money);
        } else if (payWay.equals(PAYWAY_PTB)) {
            String ptbNum = "";
            if (!TextUtils.isEmpty(money)) {
                try {
                    ptbNum = String.format("%.2f", Float.parseFloat(money) / 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ThirdSdkReport.dyPayReport("", daojuName, mOrderNo, payType, "¥", ptbNum);
            ThirdSdkReport.ksPay(ptbNum);
        }

        DataReportUtils.report(mContext, DataReportUtils.EVENT_PAY, "" + money);
    }

    /**
     * Builds the confirmation dialog whose confirm button is the only path from the pay button to
     * xiaDan for PTB and DJQ. PTB states coins as 10 times the yuan price minus 10 times a usable
     * coupon, rounded to whole coins: price 6.00 with coupon 1.5 gives 60 − 15 = 45. DJQ states
     * the full price, as coupons are not applied to it.
     */
    private void payNoticeShow() {

        double originalMoney = 0.00;
        if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getOriginalPrice())) {
            originalMoney = Double.parseDouble(mPayBean.getOriginalPrice());
        }
        String title = "支付提醒";
        String content = "";
        if (mOldPayWay.equals(PAYWAY_PTB)) {
            String userPtb = "";
            if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                double potentialPtb = 10.0 * originalMoney;
                try {
                    userPtb = String.format("%.0f", potentialPtb - (10.0 * Double.parseDouble(mYhqBean.getMoney())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                userPtb = String.format("%.0f", 10.0 * originalMoney);
            }
            content = "确定用" + userPtb + "平台币进行支付？";
        } else if (mOldPayWay.equals(PAYWAY_DJQ)) {
            String userDjq = mPayBean == null || TextUtils.isEmpty(mPayBean.getOriginalPrice()) ? "0.00" : mPayBean.getOriginalPrice();
            content = "确定用" + userDjq + "代金券进行支付？";
        }

        // The dialog is created once and reused; its listener and arguments are reset on each call
        // so the text matches the current selection.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.DialogListener() {

            @Override
            public void cancle() {
            }

            @Override
            public void confirm(Object o) {
                xiaDan();
            }
        });

        Bundle bundle = NormalDialog.getBundleCenter(title, content,
                "取消", "确定", false, false);
        mNormalDialog.setArguments(bundle);
        // Adding is skipped while the dialog is already attached, so a repeated tap does not stack
        // a second copy; mContext must be an Activity or the cast throws.
        if (!mNormalDialog.isAdded()) {
            ((Activity) mContext).getFragmentManager().beginTransaction().
                    add(mNormalDialog, "changeAccountShow").
                    commitAllowingStateLoss();
        }
    }

    /**
     * Moves the selection from mOldPayWay to payWay. It first styles the new row as selected and
     * sets its amount, then unstyles the old row and undoes its amount, then records payWay. The
     * order matters because the old-way branches keep or overwrite the amount the new-way branch
     * just wrote. Reselecting the current way returns at once.
     */
    private void setPayWayStatus(String payWay) {
        if (payWay.equals(mOldPayWay)) {
            return;
        }

        double originalMoney = 0.00;
        if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getOriginalPrice())) {
            originalMoney = Double.parseDouble(mPayBean.getOriginalPrice());
        }

        if (payWay.equals(PAYWAY_ZFB)) {
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (payWay.equals(PAYWAY_WX)) {
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (payWay.equals(PAYWAY_PTB)) {
            // PTB shows the amount in whole coins at 10 per yuan and swaps the unit labels: price
            // 6.00 with coupon 1.5 reads 45. An unparsable coupon leaves userPtb empty, so 0.00 is
            // shown.
            String userPtb = "";
            if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                double potentialPtb = 10.0 * originalMoney;
                try {
                    userPtb = String.format("%.0f", potentialPtb - (10.0 * Double.parseDouble(mYhqBean.getMoney())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                userPtb = String.format("%.0f", originalMoney * 10.0);
            }
            mNeedPayTxt.setText(TextUtils.isEmpty(userPtb) ? "0.00" : userPtb);
            mPtbNameTxt.setVisibility(View.VISIBLE);
            mDanWeiTxt.setVisibility(View.GONE);

            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (payWay.equals(PAYWAY_DJQ)) {
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // DJQ drops the coupon and shows the full yuan price.
            djqYhqStatus(true);
        } else if (payWay.equals(PAYWAY_YL)) {
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        if (mOldPayWay.equals(PAYWAY_ZFB)) {
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_WX)) {
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_PTB)) {

            // Leaving PTB restores the yuan amount with a usable coupon taken off (6.00 and 1.5
            // give 4.50), except toward DJQ, whose branch above already set it.
            if (!payWay.equals(PAYWAY_DJQ)) {
                String money = "";
                if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                    try {
                        money = String.format("%.2f", originalMoney - Double.parseDouble(mYhqBean.getMoney()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    money = (mPayBean == null || mPayBean.getOriginalPrice() == null ? "0.00" : mPayBean.getOriginalPrice());
                }

                mNeedPayTxt.setText(money);
            }
            mPtbNameTxt.setVisibility(View.GONE);
            mDanWeiTxt.setVisibility(View.VISIBLE);

            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_DJQ)) {
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // djqYhqStatus(false) restores the coupon line and the yuan amount; a PTB selection
            // keeps the coin amount that was set above.
            String needPay = mNeedPayTxt.getText().toString();
            djqYhqStatus(false);
            if (payWay.equals(PAYWAY_PTB)) {
                mNeedPayTxt.setText(needPay);
            }
        } else if (mOldPayWay.equals(PAYWAY_YL)) {
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Written last so that the branches above can still tell which row to reset.
        mOldPayWay = payWay;

    }

    /**
     * Sends the order request for the current way. mOrderNo is cleared first, so reports use only
     * the number that a later xiaDanSuccess stores. The coupon id goes along only when a coupon
     * with an id is held and the way is not DJQ, matching the display that marks coupons unusable
     * with DJQ. mPayBean must be non-null, and both callers in this class pass through
     * xiaDanClick's check.
     */
    final void xiaDan() {
        mOrderNo = "";
        String yhqId = "";
        if (!mOldPayWay.equals(PAYWAY_DJQ) && mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getId())) {
            yhqId = mYhqBean.getId();
        }
        mPresenter.xiaDan(mPayBean.getUserId(), mOldPayWay,
                mPayBean.getRoleId(), mPayBean.getServerId(), mPayBean.getAltAccount(),
                mPayBean.getProductName(), mPayBean.getProductDesc(), mPayBean.getOriginalPrice(),
                "1", mPayBean.getOriginalPrice(), mPayBean.getAttach(), yhqId);
    }

    /**
     * Checks the pay button's preconditions: a missing mPayBean, or WX without the com.tencent.mm
     * app installed, stops with a toast. PTB and DJQ then need the confirmation dialog, and the
     * other ways order at once.
     */
    private void xiaDanClick() {
        if (mPayBean == null) {
            showToast("获取用户信息失败，请稍后重试");
            return;
        }
        if (mOldPayWay.equals(PAYWAY_WX) &&
                !CommUtils.isInstallApp(mContext, "com.tencent.mm")) {
            showToast("请安装微信后再进行付款！");
            return;
        }

        if (mOldPayWay.equals(PAYWAY_PTB) || mOldPayWay.equals(PAYWAY_DJQ)) {
            payNoticeShow();
        } else {
            xiaDan();
        }

    }

    /**
     * Turns the order-status code into a PayBackBean, toasts its message and hands it to
     * SdkManager.mPayCallLister when one is set. A code other than 0, 1 or 2 leaves status and
     * message unset, so no toast appears but the listener is still called. In every case the page
     * is removed and the small view is shown again.
     */
    @Override
    public void checkOrderStatusSuccess(int payStatus, String payWay) {
        //0.未支付  1.已支付  2.支付失败
        PayBackBean payBackBean = new PayBackBean();
        if (mPayBean != null) {
            payBackBean.setMoney(mPayBean.getOriginalPrice() + "");
        }

        if (payStatus == 0) {
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");
        } else if (payStatus == 1) {
            maiDian(payWay);
            payBackBean.setStatus(PayStatus.SUCCESS);
            payBackBean.setMsg("支付成功");
        } else if (payStatus == 2) {
            payBackBean.setStatus(PayStatus.FAIL);
            payBackBean.setMsg("支付失败");
        }

        if (!TextUtils.isEmpty(payBackBean.getMsg())) {
            showToast(payBackBean.getMsg());
        }

        if (SdkManager.mPayCallLister != null) {
            SdkManager.mPayCallLister.payBackResult(payBackBean);
        }

        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    @Override
    public void checkPtbAndDjqSuccess(PtbDjqBean bean) {
        // Shows the PTB and DJQ balances as returned; a null bean or an empty value shows 0.00.
        if (bean != null) {
            mPtbYueTxt.setText(TextUtils.isEmpty(bean.getPtb()) ? "平台币：0.00" : "平台币：" + bean.getPtb());
            mDjqYueTxt.setText(TextUtils.isEmpty(bean.getDjq()) ? "代金券：0.00" : "代金券：" + bean.getDjq());
        } else {
            mPtbYueTxt.setText("平台币：0.00");
            mDjqYueTxt.setText("代金券：0.00");
        }
    }

    @Override
    public void getDefaultDjqSuccess(YhqBean yhqBean) {
        // A null mYhqRel means initView has not bound the views yet, so the coupon is dropped
        // rather than stored.
        if (mYhqRel == null) {
            return;
        }

        mYhqBean = yhqBean;

        // Refreshes the coupon line and yuan amount; with DJQ selected the coupon is kept but
        // shown as unusable.
        djqYhqStatus(mOldPayWay.equals(PAYWAY_DJQ));
        // PTB shows the amount in coins, so it is selected afresh to count them with this coupon.
        // ZFB stands in as the old way, as its branch only resets ZFB's look, which is unselected.
        if (mOldPayWay.equals(PAYWAY_PTB)) {
            mOldPayWay = PAYWAY_ZFB;
            setPayWayStatus(PAYWAY_PTB);
        }
    }

    @Override
    public void initData() {
        mContentTitle.setText("支付");

        if (mPayBean != null) {
            mDaoJuTxt.setText(mPayBean.getProductName() == null ? "" : mPayBean.getProductName());
            mMoneyTxt.setText(mPayBean.getOriginalPrice() == null ?
                    "￥0.00" : "￥" + mPayBean.getOriginalPrice());
            mNeedPayTxt.setText(mPayBean.getOriginalPrice() == null ? "0.00" : mPayBean.getOriginalPrice());

            // A null price is sent as "0".
            mPresenter.getDefaultDjq(mPayBean.getOriginalPrice() == null ? "0" : mPayBean.getOriginalPrice());
        }

        mPresenter.checkPtbAndDjq();
    }

    @Override
    public void initView() {
        mNext = (TextView) MResourceUtils.getView(mView, "btn");
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mZfbRel = (RelativeLayout) MResourceUtils.getView(mView, "zfb_rel");
        mWxRel = (RelativeLayout) MResourceUtils.getView(mView, "wx_rel");
        mPtbRel = (RelativeLayout) MResourceUtils.getView(mView, "ptb_rel");
        mDjqRel = (RelativeLayout) MResourceUtils.getView(mView, "djq_rel");
        mYlRel = (RelativeLayout) MResourceUtils.getView(mView, "yl_rel");
        mYhqRel = (RelativeLayout) MResourceUtils.getView(mView, "yhq_rel");
        mZfbTxt = (TextView) MResourceUtils.getView(mView, "zfb_txt");
        mZfbImg = (ImageView) MResourceUtils.getView(mView, "zfb_select_img");
        mWxTxt = (TextView) MResourceUtils.getView(mView, "wx_txt");
        mWxImg = (ImageView) MResourceUtils.getView(mView, "wx_select_img");
        mPtbTxt = (TextView) MResourceUtils.getView(mView, "ptb_txt");
        mPtbImg = (ImageView) MResourceUtils.getView(mView, "ptb_select_img");
        mDjqTxt = (TextView) MResourceUtils.getView(mView, "djq_txt");
        mDjqImg = (ImageView) MResourceUtils.getView(mView, "djq_select_img");
        mYlTxt = (TextView) MResourceUtils.getView(mView, "yl_txt");
        mYlImg = (ImageView) MResourceUtils.getView(mView, "yl_select_img");
        mDaoJuTxt = (TextView) MResourceUtils.getView(mView, "daoju_name");
        mMoneyTxt = (TextView) MResourceUtils.getView(mView, "money_txt");
        mNeedPayTxt = (TextView) MResourceUtils.getView(mView, "need_money_txt");
        mPtbYueTxt = (TextView) MResourceUtils.getView(mView, "ptb_yue");
        mDjqYueTxt = (TextView) MResourceUtils.getView(mView, "djq_yue");
        mPtbNameTxt = (TextView) MResourceUtils.getView(mView, "ptb_name");
        mDanWeiTxt = (TextView) MResourceUtils.getView(mView, "danwei");
        mYhqTxt = (TextView) MResourceUtils.getView(mView, "yhq_txt");

        mNext.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mZfbRel.setOnClickListener(this);
        mWxRel.setOnClickListener(this);
        mPtbRel.setOnClickListener(this);
        mDjqRel.setOnClickListener(this);
        mYlRel.setOnClickListener(this);
        mYhqRel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mTopReturn.getId()) {
            if (!CommUtils.isFastClick()) {
                return;
            }
            // Leaving closes the page, then reports NO_STATUS with a cancel message and the price
            // when known to the pay listener.
            SmallViewIm.getInstance().show();
            PageOperaIm.getInstance().remove();
            PayBackBean payBackBean = new PayBackBean();
            if (mPayBean != null) {
                payBackBean.setMoney(mPayBean.getOriginalPrice() + "");
            }
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");

            if (SdkManager.mPayCallLister != null) {
                SdkManager.mPayCallLister.payBackResult(payBackBean);
            }
        } else if (view.getId() == mNext.getId()) {
            if (!CommUtils.isFastClick()) {
                return;
            }
            xiaDanClick();
        } else if (view.getId() == mZfbRel.getId()) {
            setPayWayStatus(PAYWAY_ZFB);
        } else if (view.getId() == mWxRel.getId()) {
            setPayWayStatus(PAYWAY_WX);
        } else if (view.getId() == mPtbRel.getId()) {
            setPayWayStatus(PAYWAY_PTB);
        } else if (view.getId() == mDjqRel.getId()) {
            setPayWayStatus(PAYWAY_DJQ);
        } else if (view.getId() == mYlRel.getId()) {
            setPayWayStatus(PAYWAY_YL);
        } else if (view.getId() == mYhqRel.getId()) {
            // Opens the coupon page with the price ("0" without mPayBean) and the current coupon
            // id (empty without one).
            FloatBean floatBean = new FloatBean();
            floatBean.setPara1(mPayBean != null ? mPayBean.getOriginalPrice() : "0");
            floatBean.setPara2(mYhqBean != null ? mYhqBean.getId() : "");
            PageOperaIm.getInstance().showView(PageConstants.YOUHUIQUAN_PAGE, false, floatBean, null, 4);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a PayPresenter; any other presenter throws ClassCastException.
        mPresenter = (PayPresenter) presenter;
    }

    @Override
    public void xiaDanSuccess(XiaDanBean xiaDanBean, final String payWay) {
        if (xiaDanBean == null) {
            showToast("获取订单失败，请稍后重试");
            return;
        }
        mOrderNo = xiaDanBean.getTradeNo() == null ? "" : xiaDanBean.getTradeNo();

        FloatBean floatBean = null;
        // ZFB needs a non-empty pay string, which goes in para4, with the way in para1 and the
        // order number in para2.
        if (payWay.equals(PAYWAY_ZFB)) {
            if (TextUtils.isEmpty(xiaDanBean.getAliPay())) {
                showToast("获取订单失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            floatBean.setPara1(payWay);
            floatBean.setPara2(mOrderNo);
            floatBean.setPara4(xiaDanBean.getAliPay());
            PageOperaIm.getInstance().showView(PageConstants.MY_PAY_RESULT_PAGE, false, floatBean, null, 3);
        } else if (payWay.equals(PAYWAY_PTB) || payWay.equals(PAYWAY_DJQ)) {
            // When both the user id and the order number are empty, no status check is made: the
            // listener gets NO_STATUS with a message that the result can't be told, and the page
            // closes.
            if (TextUtils.isEmpty(CommUtils.getUserId()) && TextUtils.isEmpty(mOrderNo)) {
                PayBackBean payBackBean = new PayBackBean();
                if (mPayBean != null) {
                    payBackBean.setMoney(mPayBean.getOriginalPrice() + "");
                }
                payBackBean.setStatus(PayStatus.NO_STATUS);
                payBackBean.setMsg("无法判别支付是否成功，具体请查看后台数据");

                if (SdkManager.mPayCallLister != null) {
                    SdkManager.mPayCallLister.payBackResult(payBackBean);
                }

                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
                return;
            }
            mPresenter.checkOrderStatus(CommUtils.getUserId(), mOrderNo, payWay);
        } else if (payWay.equals(PAYWAY_WX)) {
            // WX puts its pay string in para1, unlike ZFB and YL, and opens its own result page.
            if (TextUtils.isEmpty(xiaDanBean.getWeChatPay())) {
                showToast("获取微信支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            floatBean.setPara1(xiaDanBean.getWeChatPay());
            floatBean.setPara2(mOrderNo);
            PageOperaIm.getInstance().showView(PageConstants.WX_PAY_RESULT_PAGE, false, floatBean, null, 3);
        } else if (payWay.equals(PAYWAY_YL)) {
            // YL uses the same layout as ZFB and passes the union-pay string to the same result
            // page.
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            floatBean.setPara1(payWay);
            floatBean.setPara2(mOrderNo);
            floatBean.setPara4(xiaDanBean.getUnionPay());
            PageOperaIm.getInstance().showView(PageConstants.MY_PAY_RESULT_PAGE, false, floatBean, null, 3);
        }

    }
}
