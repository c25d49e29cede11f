/*
 * ButterKnife binder for TwoBtnDialog: the constructor finds the four TextViews in the source view
 * and stores them in the dialog's public fields, and unbind sets those fields back to null.
 */
package com.almefen.translate.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class TwoBtnDialog_ViewBinding implements Unbinder {
    public TwoBtnDialog target;

    @UiThread
    public TwoBtnDialog_ViewBinding(TwoBtnDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if an id is missing or the view is
        // not a TextView, so a layout without any of these ids fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tvLeftBtn, "field 'tvLeftBtn'", TextView.class);
        target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoBtnDialog target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.tvLeftBtn = null;
        target.tvRightBtn = null;
    }
}
