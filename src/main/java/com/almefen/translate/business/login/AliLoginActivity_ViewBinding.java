/*
 * Connects AliLoginActivity to its layout. The constructor looks up the required views in source,
 * assigns btLogin and tvBottom on the target, and gives the login frame and the back view
 * debouncing click listeners that forward to target.onClick. unbind undoes all of this and may be
 * called only once.
 */
package com.almefen.translate.business.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class AliLoginActivity_ViewBinding implements Unbinder {
    public AliLoginActivity target;

    /**
     * Both views are kept only so that unbind can detach their listeners.
     */
    public View view7f0800de;
    public View view7f08005f;

    public AliLoginActivity_ViewBinding(final AliLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view, for the error
        // raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.fl_wx_login, "field 'btLogin' and method 'onClick'");
        target.btLogin = Utils.castView(view, R.id.fl_wx_login, "field 'btLogin'", FrameLayout.class);
        view7f0800de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_info, "field 'tvBottom'", AppCompatTextView.class);
        // The back view gets a click listener but is not stored on the target.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f08005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AliLoginActivity target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btLogin = null;
        target.tvBottom = null;

        view7f0800de.setOnClickListener(null);
        view7f0800de = null;
        view7f08005f.setOnClickListener(null);
        view7f08005f = null;
    }
}
