package com.brarolin.sdk.utils.recycleview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's name for androidx's RecyclerView, so that Adapter and ViewHolder are androidx's.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
