/*
 * Holds the verification-code page's views as final fields so callers reach them without lookups.
 * Every view arrives through the constructor, and getRoot returns the first PlHideBordView as the
 * page's top view.
 */
package app.login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

/**
 * View binding of the code page, pl_frag_input_verify_layout, built by PlVerifyInputFrag.
 */
public final class PhoneInputView implements ViewBinding {
    /**
     * getRoot returns this view. It and hideBordView are separate fields of the same type, and
     * nothing here ties the two together.
     */
    public final PlHideBordView rootView;
    public final AppCompatTextView btnGetSubmit;
    public final AppCompatEditText etInputVerify;
    public final AppCompatImageView ivClose;
    public final LinearLayout llInputArea;
    public final LinearLayout llVerifyParent;
    public final PlHideBordView hideBordView;
    public final AppCompatTextView tvPhoneInfo;
    public final AppCompatTextView tvResetGetVerify;
    public final AppCompatTextView tvTitle;

    /**
     * Stores each view the caller already found, exactly as given. No argument is checked for
     * null, so a missing view shows up only when its field is used.
     */
    public PhoneInputView(PlHideBordView rootView, AppCompatTextView btnGetSubmit, AppCompatEditText etInputVerify,
                          AppCompatImageView ivClose, LinearLayout llInputArea, LinearLayout llVerifyParent,
                          PlHideBordView hideBordView, AppCompatTextView tvPhoneInfo, AppCompatTextView tvResetGetVerify,
                          AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnGetSubmit = btnGetSubmit;
        this.etInputVerify = etInputVerify;
        this.ivClose = ivClose;
        this.llInputArea = llInputArea;
        this.llVerifyParent = llVerifyParent;
        this.hideBordView = hideBordView;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvResetGetVerify = tvResetGetVerify;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
