/*
 * A two-button dialog with a title and a message, centred and sized from the screen width. The
 * constructor inflates the layout, sets it with those layout params and binds the four text views.
 * setMessage, setLeftButton and setRightButton then fill the views in and return the dialog, so
 * the calls can be chained. Each button passes its click to a DialogInterface.OnClickListener with
 * the dialog itself and an index: 0 for left, 1 for right.
 */
package com.almefen.translate.business.translate.view;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.voicetotext.bgsq.note.R;

@SuppressLint("NonConstantResourceId")
public class RsyTwoBtnDialog extends Dialog {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvLeftBtn)
    public TextView tvLeftBtn;
    @BindView(R.id.tvRightBtn)
    public TextView tvRightBtn;

    public RsyTwoBtnDialog(Activity activity) {
        super(activity, R.style.SimpleDialogStyle);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // The decor view is passed as parent so the layout's root params can be resolved, and
        // false leaves attaching to setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_two, viewGroup, false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is the display width minus 200 pixels. For example, a 1080-pixel-wide screen
        // gives an 880-pixel-wide dialog. The height stays MATCH_PARENT.
        layoutParams.width = displayMetrics.widthPixels - 200;
        layoutParams.gravity = Gravity.CENTER;
        setContentView(view, layoutParams);
        ButterKnife.bind(this, getWindow().getDecorView());
    }


    public RsyTwoBtnDialog setLeftButton(String str, DialogInterface.OnClickListener onClickListener) {
        tvLeftBtn.setText(str);
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is captured as given and is only called on a click, so a null
                // listener throws at click time, not here.
                onClickListener.onClick(RsyTwoBtnDialog.this, 0);
            }
        });
        return this;
    }

    public RsyTwoBtnDialog setMessage(CharSequence charSequence) {
        // Forced visible so the message shows even if the view was hidden before.
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(charSequence);
        // LinkMovementMethod makes link spans inside the message respond to taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public RsyTwoBtnDialog setRightButton(String str, DialogInterface.OnClickListener onClickListener) {
        tvRightBtn.setText(str);
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(RsyTwoBtnDialog.this, 1);
            }
        });
        return this;
    }
}
