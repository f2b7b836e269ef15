/*
 * Shows a confirm dialog whose texts and behaviour come entirely from its arguments. A caller
 * builds them with getBundleCenter, sets them on the fragment, sets a lister and shows the dialog.
 * onCreateView reads them back under the same keys, so both methods must change together, and the
 * arguments have to be set before the view is created. A tap on either button dismisses the dialog
 * before the lister hears which one it was.
 */
package com.brarolin.sdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;

/**
 * A title, a content line and one or two buttons, set through getBundleCenter's arguments.
 */
public class NormalDialog extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null; a click then only dismisses.
     */
    private DialogListener mLister;
    /**
     * Kept so that onClick can tell the confirm button from cancel.
     */
    private TextView mConfirm;

    public interface DialogListener {
        void cancle();

        void confirm(Object o);
    }

    public void setLister(DialogListener lister) {
        mLister = lister;
    }

    /**
     * cancelText is still stored when oneButton is true, though the cancel button is then gone.
     * When cancelable is false, back presses and outside taps do not close the dialog.
     */
    public static Bundle getBundleCenter(String title, String content, String cancelText, String confirmText,
                                         boolean oneButton, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancelText", cancelText);
        bundle.putString("confirmText", confirmText);
        bundle.putBoolean("oneButton", oneButton);
        bundle.putBoolean("cancelable", cancelable);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The layout is found by name in the activity's package. attachToRoot false lets
        // DialogFragment add the view itself.
        View view = inflater.inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_normal"), container, false);
        ((TextView) MResourceUtils.getView(view, "dialog_title")).setText(bundle.getString("title"));
        ((TextView) MResourceUtils.getView(view, "dialog_content")).setText(bundle.getString("content"));
        TextView cancel = (TextView) MResourceUtils.getView(view, "dialog_cancel");
        cancel.setText(bundle.getString("cancelText"));
        // GONE, not INVISIBLE, so the hidden button also drops out of layout.
        cancel.setVisibility(bundle.getBoolean("oneButton") ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        mConfirm = (TextView) MResourceUtils.getView(view, "dialog_confirm");
        mConfirm.setText(bundle.getString("confirmText"));
        mConfirm.setOnClickListener(this);
        setCancelable(bundle.getBoolean("cancelable"));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first and allows state loss, so a tap after the activity has saved its
        // state still closes the dialog instead of throwing.
        dismissAllowingStateLoss();
        if (mLister == null) {
            return;
        }
        // Any click other than confirm counts as cancel; only the two buttons have this listener.
        // confirm always gets null.
        if (view == mConfirm) {
            mLister.confirm(null);
        } else {
            mLister.cancle();
        }
    }
}
