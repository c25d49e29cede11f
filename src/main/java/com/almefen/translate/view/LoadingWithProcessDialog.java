/*
 * A loading dialog that cannot be cancelled, with a spinning view and two text lines, progress and
 * tip, which callers set through the three setters. The constructor inflates the layout, makes the
 * window background transparent and prepares a rotation animation with a linear interpolator. show
 * starts that animation on viewLoading each time the dialog is shown.
 */
package com.almefen.translate.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almefen.translate.R;

public class LoadingWithProcessDialog extends Dialog {
    public TextView tvProcess,tvProcessTips;
    public Animation operatingAnim;

    public LoadingWithProcessDialog(@NonNull Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading_with_process, null, false);
        setContentView(view);
        // Back press and outside touches cannot close it, so the caller must call dismiss.
        setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        tvProcess = findViewById(R.id.tvProcess);
        tvProcessTips = findViewById(R.id.tvProcessTips);

        // A linear interpolator keeps the spin at constant speed, so repeated turns run on without
        // easing pauses.
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    @Override
    public void show() {
        super.show();
        View viewById = findViewById(R.id.viewLoading);
        // The animation starts again on every show, since the dialog's view may have been hidden
        // in between.
        viewById.startAnimation(operatingAnim);
    }

    public void setProcess(String text){
        tvProcess.setText(text);
    }
    public void setProcessVisibility(int visibility){
        tvProcess.setVisibility(visibility);
    }
    public void setProcessTips(String text){
        tvProcessTips.setText(text);
    }
}
