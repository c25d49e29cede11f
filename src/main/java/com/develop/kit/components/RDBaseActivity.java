package com.develop.kit.components;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.develop.kit.utils.app.toast.RDToastUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base activity of the app: status bar colouring, toasts and a blocking loading dialog.
 */
public class RDBaseActivity extends AppCompatActivity {

    private Dialog mLoadingDialog;

    /**
     * Colours the status bar with the given colour resource (dark icons on light colours) and
     * keeps the content below it. Call after setContentView.
     */
    public void setupImmersionBar(int colorRes) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .autoStatusBarDarkModeEnable(true)
                .init();
    }

    /** Applies the given colour resource as the screen's theme (status bar) colour. */
    public void setThemeColor(int colorRes) {
        setupImmersionBar(colorRes);
    }

    public void showNormalToast(String msg) {
        RDToastUtils.normal(msg);
    }

    public void showErrorToast(String msg) {
        RDToastUtils.error(msg);
    }

    public void showWarningToast(String msg) {
        RDToastUtils.warning(msg);
    }

    public void showSuccessToast(String msg) {
        RDToastUtils.info(msg);
    }

    public void showInfoToast(String msg) {
        RDToastUtils.info(msg);
    }

    /** Shows a non-cancelable progress dialog until dismissLoading is called. */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout content = new FrameLayout(this);
            ProgressBar progressBar = new ProgressBar(this);
            content.addView(progressBar, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(content);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            mLoadingDialog = dialog;
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
