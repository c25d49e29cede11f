/*
 * Shows a one-button alert whose title, subtitle and button label come from the fragment arguments
 * under "title", "sub_title" and "button_text". onCreate copies them into fields, then
 * onCreateView inflates the layout and passes it to initView, which binds those fields to the
 * views; the framework runs onCreate first, so the fields are set before they are read.
 */
package com.almefen.translate.view.dialogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.almefen.translate.R;

public class AlertDialog extends DialogFragment {
    public View mRootView;
    public TextView mDialogTitle;
    public TextView mDialogSubTitle;
    public TextView mBtnOk;

    public String mTitle;
    public String mSubTitle;
    public String mButtonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // No default here, so a missing "title" gives null, which initView treats as empty and
            // uses to hide the title view.
            mTitle = bundle.getString("title");
            mSubTitle = bundle.getString("sub_title", "");
            mButtonText = bundle.getString("button_text", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_alert_dialog, container, false);
        initView(mRootView);
        return mRootView;
    }

    public final void initView(View view) {
        mDialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        // isEmpty covers both null and "", and GONE removes the view from layout, so there is no
        // blank gap where the title would be.
        if (TextUtils.isEmpty(mTitle)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setText(mTitle);
        }

        mDialogSubTitle = (TextView) view.findViewById(R.id.dialog_sub_title);
        mDialogSubTitle.setText(mSubTitle);

        mBtnOk = (TextView) view.findViewById(R.id.btn_ok);
        mBtnOk.setText(mButtonText);
        // The button only dismisses the dialog and reports nothing back to whoever showed it.
        mBtnOk.setOnClickListener((v) -> {

            dismiss();

        });
    }
}
