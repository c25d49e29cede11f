/*
 * Builds a two-button dialog from layout_dialog_two, centred and sized to the screen width minus
 * 200 pixels. ButterKnife binds the four TextViews in the constructor, so the fluent setters,
 * which each return this, can be chained straight after construction. A button's listener receives
 * the dialog and 0 for the left button or 1 for the right one.
 */
package com.almefen.translate.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.translate.R;

@SuppressLint("NonConstantResourceId")
public class TwoBtnDialog extends Dialog {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvLeftBtn)
    public TextView tvLeftBtn;
    @BindView(R.id.tvRightBtn)
    public TextView tvRightBtn;

    public TwoBtnDialog(@NonNull Activity context) {
        super(context, R.style.SimpleDialogStyle);
        // The decor view is only a parent for resolving the layout's params; attachToRoot is
        // false, so setContentView attaches the view later.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_two, root,
                false);
        // -1 is MATCH_PARENT for width and height; the width is overwritten below and the height
        // keeps filling.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
        //获取到当前屏幕的大、小转态（宽，高）
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The margin is 100 raw pixels per side, not dp: a 1080 px wide screen gives a dialog 880
        // px wide.
        params.width = metrics.widthPixels - (100 * 2);
        params.gravity = Gravity.CENTER;
        setContentView(view, params);
        // ButterKnife binds a Dialog by searching its window's views, so this call must come after
        // setContentView or the lookups find nothing.
        ButterKnife.bind(this);
    }

    public TwoBtnDialog setTitle(String title) {
        // Title and message are made visible only here, so until a setter is called they keep
        // whatever visibility the layout declares.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public TwoBtnDialog setMsg(CharSequence str) {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(str);
        // LinkMovementMethod lets ClickableSpans in the message react to taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public TwoBtnDialog setLeftBtn(String title, final DialogInterface.OnClickListener listener) {
        tvLeftBtn.setText(title);
        // A null listener leaves any earlier click handler in place rather than clearing it.
        if (listener != null) {
            tvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(TwoBtnDialog.this, 0);
                }
            });
        }
        return this;
    }

    public TwoBtnDialog setRightBtn(String title, final DialogInterface.OnClickListener listener) {
        tvRightBtn.setText(title);
        if (listener != null) {
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(TwoBtnDialog.this, 1);
                }
            });
        }
        return this;
    }
}
