/*
 * Resolves layouts, drawables, colors and view ids by name through Resources.getIdentifier, in the
 * context's own package. An unknown name resolves to 0 rather than failing here, so the error
 * shows up where the id is used.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.view.View;

/**
 * Looks resources up by name in the host's package, into which the SDK's resources are merged.
 */
public class MResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /**
     * Returns the resolved color value, not its id.
     */
    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getId(context, name, "color"));
    }

    /**
     * The id is resolved in the view's own context, and only this view and its descendants are
     * searched.
     */
    public static View getView(View view, String name) {
        return view.findViewById(getId(view.getContext(), name, "id"));
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
