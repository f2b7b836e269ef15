/*
 * Base for the SDK's pages. Each page is a clickable FrameLayout that holds its inflated layout in
 * mView. Subclasses find their views in initView and fill them in initData. A page that uses its
 * presenter in initData, as YouHuiQuanView does, needs setPresenter called before that.
 */
package com.brarolin.sdk.mvp.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * A page of the SDK. PageOperaIm inflates its layout into mView, then runs initView and initData.
 */
public abstract class BaseView extends FrameLayout {
    protected Context mContext;
    /**
     * Public so PageOperaIm can set it. It is null until then, so initView must not run earlier.
     */
    public View mView;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        // Taps on the page never reach the game beneath it.
        setClickable(true);
    }

    /**
     * Uses the page's context and a short duration; call it on the main thread.
     */
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setPresenter(BasePresenter presenter);
}
