/*
 * Keeps one ImageView on the Activity's content view. It is built on the first show, and again
 * whenever SdkManager.mActivity is not the view's context. show makes it visible and raises it
 * above the pages, while hide only sets it GONE, so it stays attached.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;

/**
 * The small float view at the game's top left, hidden while a page of the SDK is open.
 */
public class SmallViewIm {
    private static SmallViewIm mInstance;
    private ImageView mView;

    public static SmallViewIm getInstance() {
        if (mInstance == null) {
            mInstance = new SmallViewIm();
        }
        return mInstance;
    }

    public void show() {
        Activity activity = SdkManager.mActivity;
        // A different Activity gets a new view; the view made for the previous Activity is not
        // removed from it.
        if (mView == null || mView.getContext() != activity) {
            mView = new ImageView(activity);
            mView.setImageResource(MResourceUtils.getDrawableId(activity, "icon_float"));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mView.setVisibility(View.VISIBLE);
        // Pages added after the float view lie above it, so it must be brought back to the front.
        mView.bringToFront();
    }

    public void hide() {
        // Calling hide before any show does nothing.
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
