/*
 * Keeps a stack of BaseView pages, each added full-size to the Activity's android.R.id.content, so
 * the newest draws over the game and over older pages. showView builds a view and presenter for
 * the page code, inflates the named layout into it, runs initView then initData, attaches it and
 * pushes it. remove pops and detaches the top page, and getTopView peeks at it. The Activity comes
 * from SdkManager.mActivity.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.mvp.presenter.YouHuiQuanPresenter;
import com.brarolin.sdk.mvp.view.PayResultView;
import com.brarolin.sdk.mvp.view.PayView;
import com.brarolin.sdk.mvp.view.YouHuiQuanView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageConstants;
import com.brarolin.sdk.utils.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's pages, stacked over the game's content view. The top page is the one shown.
 */
public class PageOperaIm {
    /**
     * getInstance creates this without locking, and the list and views are touched without
     * synchronization, so calls belong on the main thread, where Android views must be touched.
     */
    private static PageOperaIm mInstance;
    private final List<BaseView> mPages = new ArrayList<>();

    public static PageOperaIm getInstance() {
        if (mInstance == null) {
            mInstance = new PageOperaIm();
        }
        return mInstance;
    }

    /**
     * Opens the page on top, or alone when clearOld is set. x and y are not used.
     */
    public void showView(int page, boolean clearOld, FloatBean floatBean, Object x, int y) {
        if (clearOld) {
            // Popping through remove also detaches each old page from its parent; clearing the
            // list alone would leave those pages on screen.
            while (!mPages.isEmpty()) {
                remove();
            }
        }
        Activity activity = SdkManager.mActivity;
        BaseView view;
        String layout;
        if (page == PageConstants.PAY_PAGE) {
            PayView payView = new PayView(activity, floatBean.getPayBean());
            payView.setPresenter(new PayPresenter(payView));
            view = payView;
            layout = "view_pay";
        } else if (page == PageConstants.YOUHUIQUAN_PAGE) {
            YouHuiQuanView yhqView = new YouHuiQuanView(activity, floatBean);
            yhqView.setPresenter(new YouHuiQuanPresenter(yhqView));
            view = yhqView;
            layout = "view_youhuiquan";
        } else {
            // Any other code, 3 included, lands here; only WX_PAY_RESULT_PAGE passes true.
            view = new PayResultView(activity, floatBean, page == PageConstants.WX_PAY_RESULT_PAGE);
            layout = "view_pay_result";
        }
        // With attachToRoot false, inflate returns the layout's own root, which is kept in mView
        // and added as the page's child on the next line.
        view.mView = LayoutInflater.from(activity).inflate(MResourceUtils.getLayoutId(activity, layout), view, false);
        view.addView(view.mView);
        view.initView();
        view.initData();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page is pushed only after it is attached, so if any step above throws, the stack
        // does not hold it.
        mPages.add(view);
    }

    /**
     * Closes the top page.
     */
    public void remove() {
        if (mPages.isEmpty()) {
            return;
        }
        BaseView view = mPages.remove(mPages.size() - 1);
        // A page that is already detached is still popped; the check avoids casting a null parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The page shown, which a page closing itself hands its result to; null when none is open.
     */
    public BaseView getTopView() {
        return mPages.isEmpty() ? null : mPages.get(mPages.size() - 1);
    }
}
