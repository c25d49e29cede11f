/*
 * A one-button dialog. The constructor inflates layout_dialog_one, makes the window background
 * transparent, then binds the title, message, button and close-icon fields through ButterKnife.
 * Callers set text and listeners on those public fields directly.
 */
package com.almefen.translate.business.translate.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.voicetotext.bgsq.note.R;

@SuppressLint("NonConstantResourceId")
public class RsyOneBtnDialog extends Dialog {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvBtn)
    public TextView tvBtn;
    @BindView(R.id.ivClose)
    public ImageView ivClose;

    public RsyOneBtnDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_one, null, false);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Binding has to follow setContentView, because the fields are looked up by id inside the
        // window's decor view, which only holds the inflated layout after it is set.
        ButterKnife.bind(this, getWindow().getDecorView());
    }


}
