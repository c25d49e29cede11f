/*
 * Shows a DialogFragment confirmation with a title, a message and two buttons, configured through
 * the argument keys "title", "info", "left_button" and "right_button". onCreate reads the bundle,
 * then onCreateView inflates common_confirm_dialog and initView copies the strings into the views,
 * so the arguments must be set before the fragment is created. Button taps go to a
 * DialogBtnListener. The click handlers read that field only when tapped, so the listener may be
 * set before or after the views exist.
 */
package com.almefen.translate.view.dialogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.almefen.translate.R;

public class ConfirmDialog extends DialogFragment {
    public TextView mDialogTitle;
    public TextView mDialogInfo;
    public TextView mBtnLeft;
    public TextView mBtnRight;
    public View mRootView;
    /**
     * The listener is not saved in the arguments, so after the system recreates the fragment it is
     * null and taps do nothing until it is set again.
     */
    public DialogBtnListener mDialogBtnListener = null;
    public String mTitle;
    public String mInfo;
    public String mLeftButtonText;
    public String mRightButtonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mInfo = bundle.getString("info");
            // An empty default means a missing button key keeps the label from the layout, because
            // initView skips empty texts.
            mLeftButtonText = bundle.getString("left_button", "");
            mRightButtonText = bundle.getString("right_button", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_confirm_dialog, container, false);
        initView(mRootView);
        return mRootView;
    }

    public final void initView(View root) {
        mDialogTitle = (TextView) root.findViewById(R.id.dialog_title);
        mDialogInfo = (TextView)root.findViewById(R.id.dialog_info);
        mBtnLeft = (TextView) root.findViewById(R.id.btn_left);
        mBtnRight = (TextView) root.findViewById(R.id.btn_right);
        // A missing title or info key leaves the string null, which shows as empty text.
        mDialogTitle.setText(mTitle);
        mDialogInfo.setText(mInfo);
        if(!TextUtils.isEmpty(mLeftButtonText)) {
            mBtnLeft.setText(mLeftButtonText);
        }
        if(!TextUtils.isEmpty(mRightButtonText)) {
            mBtnRight.setText(mRightButtonText);
        }
        mBtnLeft.setOnClickListener(v -> {
            if(mDialogBtnListener != null) {
                mDialogBtnListener.leftButtonClick();
            }
        });
        mBtnRight.setOnClickListener(v -> {
            if(mDialogBtnListener != null) {
                mDialogBtnListener.rightButtonClick();
            }
        });
    }

    public void setDialogBtnListener(DialogBtnListener listener) {
        mDialogBtnListener = listener;
    }

    public interface DialogBtnListener {
        void leftButtonClick();
        void rightButtonClick();
    }
}
