/*
 * Lists the coupons that YouHuiQuanPresenter fetches for the price in para1 and returns the user's
 * pick to the pay page below. initData needs setPresenter to have run first. The list arrives
 * later in getYhqListSuccess, which marks the coupon whose id equals para2 and installs a
 * YhqPartAdapter. A coupon tap or top_return removes this page from PageOperaIm, but only the
 * coupon tap sends anything to the page beneath.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.adapter.YhqPartAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.mvp.contract.YouHuiQuanContract;
import com.brarolin.sdk.mvp.presenter.YouHuiQuanPresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.List;

/**
 * The coupon page: the user's coupons usable at the price (para1), the chosen one (para2) marked.
 * A tap hands the coupon to the pay page beneath.
 */
public class YouHuiQuanView extends BaseView implements View.OnClickListener, YouHuiQuanContract.IView {
    private FloatBean mFloatBean;
    private YouHuiQuanPresenter mPresenter;
    private View mTopReturn;
    private TextView mContentTitle;
    private RecyclerView mRecyclerView;

    public YouHuiQuanView(Context context, FloatBean floatBean) {
        super(context);
        mFloatBean = floatBean;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mRecyclerView = (RecyclerView) MResourceUtils.getView(mView, "yhq_list");
        // The list gets its vertical layout manager here, before any adapter arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTopReturn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("优惠券");
        // Fires the request; the list stays empty until the answer arrives on the main thread.
        mPresenter.getYhqList(mFloatBean.getPara1());
    }

    @Override
    public void getYhqListSuccess(YhqPartBean bean) {
        // A failed request gives a null list, which still reaches the adapter.
        final List<YhqPartBean.Item> list = bean == null ? null : bean.getList();
        if (list != null) {
            for (YhqPartBean.Item item : list) {
                // For example, para2 "c2" leaves c1 false and c2 true, and a null para2 marks
                // none.
                item.setSlect(item.getId().equals(mFloatBean.getPara2()));
            }
        }
        mRecyclerView.setAdapter(new YhqPartAdapter(mContext, list, new YhqPartAdapter.BtnLister() {
            @Override
            public void itemClick(YhqPartBean.Item item) {
                // Re-marks the list so the tapped coupon is the only one selected.
                for (YhqPartBean.Item other : list) {
                    other.setSlect(other == item);
                }
                // Refreshes the rows before the page goes away.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                // Removed first so that getTopView returns the pay page. That page then gets the
                // coupon's id and its money as text, for example 5 as "5.0".
                PageOperaIm.getInstance().remove();
                ((PayContract.IView) PageOperaIm.getInstance().getTopView())
                        .getDefaultDjqSuccess(new YhqBean(item.getId(), String.valueOf(item.getMoney())));
            }
        }, true));
    }

    /**
     * Only top_return has this listener, and it leaves without handing over a coupon.
     */
    @Override
    public void onClick(View view) {
        PageOperaIm.getInstance().remove();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Must be a YouHuiQuanPresenter, and must be set before initData.
        mPresenter = (YouHuiQuanPresenter) presenter;
    }
}
