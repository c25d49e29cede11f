/*
 * Connects FolderSearchActivity's views and handlers to the inflated layout. The constructor looks
 * up each required view, stores it on the target, and attaches a text watcher and a click listener
 * that call back into the activity. unbind reverses each of these steps and clears the target, so
 * a binding can be undone only once.
 */
package com.almefen.translate.business.main.folder.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class FolderSearchActivity_ViewBinding implements Unbinder {
    public FolderSearchActivity target;

    public View etSearchView;
    public TextWatcher etSearchTextWatcher;
    public View tvCancelView;

    @UiThread
    public FolderSearchActivity_ViewBinding(FolderSearchActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if the ID is absent from the layout, and the description
        // string names the field or method in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoData = Utils.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
        view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged forwards to the activity, so every edit runs a search; the before and
        // after callbacks stay empty.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
        tvCancelView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on cancel calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderSearchActivity target = this.target;
        // A second unbind finds target null and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llNoData = null;
        target.etSearch = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
