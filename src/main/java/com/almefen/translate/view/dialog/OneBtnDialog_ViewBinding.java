/*
 * Implements ButterKnife's Unbinder for OneBtnDialog, looking up the view with id tvTitle in a
 * given root view as a required TextView.
 */
package com.almefen.translate.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class OneBtnDialog_ViewBinding implements Unbinder {


    @UiThread
    public OneBtnDialog_ViewBinding(OneBtnDialog target) {
        throw null;
    }

    // OneBtnDialog has no tvTitle field to bind to, so binding always fails
    @UiThread
    public OneBtnDialog_ViewBinding(OneBtnDialog target, View source) {
        // If the id is missing or not a TextView, findRequiredViewAsType throws with a message
        // naming field 'tvTitle'.
        TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
