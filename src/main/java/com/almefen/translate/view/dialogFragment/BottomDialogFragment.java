/*
 * Callers chain the setters and then call show(), which uses the stored FragmentManager and tag.
 * onCreateView inflates mLayoutRes and passes the view to the listener. onStart makes the window
 * full width, wrap height and bottom-aligned, using the set dim amount. The listener and the
 * manager live only in fields. So after the fragment is recreated, only the layout id comes back
 * from the saved state, and the fragment dismisses itself.
 */
package com.almefen.translate.view.dialogFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.almefen.translate.R;

/**
 * A dialog at the bottom of the screen, full width, showing the layout set with setLayoutRes. The
 * caller fills the view in its ViewListener each time the dialog is shown.
 */
public class BottomDialogFragment extends DialogFragment {

    /**
     * Called once for each view creation, with the inflated root of mLayoutRes.
     */
    public interface ViewListener {
        void bindView(View view);
    }

    public FragmentManager mFragmentManager;
    public ViewListener mViewListener;
    @LayoutRes
    public int mLayoutRes;
    /**
     * Applied to the window in onStart; the default is a light dim.
     */
    public float mDimAmount = 0.2f;
    public String mTag = "BottomDialogFragment";
    public boolean mCancelOutside = true;

    /**
     * Bundle key under which mLayoutRes survives recreation.
     */
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        if (savedInstanceState != null) {
            // The layout is restored only so the view can still be made before the dismiss
            // below takes effect: the listener can't be saved, so a restored dialog would stay
            // dead.
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES, mLayoutRes);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the system restores the fragment.
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the outside-touch
        // flag is set only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mCancelOutside);
        }
        // setLayoutRes must be called before show(), because the field otherwise stays 0.
        View view = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The window's own attributes are edited and then passed back to setAttributes,
            // because changing the object alone does not update the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public BottomDialogFragment setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public BottomDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    /** 1 = fully dark, 0 = fully transparent. */
    public BottomDialogFragment setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BottomDialogFragment setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BottomDialogFragment setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        return this;
    }

    public void show() {
        // setFragmentManager must be called first; show uses mTag, whose default is the class
        // name.
        show(mFragmentManager, mTag);
    }

    public void dismissDialogFragment() {
        // Unlike dismiss(), this also works after the host's state has been saved.
        dismissAllowingStateLoss();
    }
}
