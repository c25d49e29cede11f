/*
 * Inflates pl_frag_input_phone_layout or binds an already inflated tree, and holds its root plus
 * fifteen child views, among them the close image, title and info texts, the phone prefix and
 * input with its clear icon, the agreement icon and text, the get-phone button, and the flAli,
 * llGoAliLogin, ivGoAliLogin, tvGoAliLogin and llPhoneParent views. Every child comes from find,
 * which throws on a missing id, so a constructed binding has no null field. The constructor is
 * private; inflate and bind are the only entries.
 */
package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;

/**
 * View binding of the phone page, pl_frag_input_phone_layout.
 */
public final class PhoneInputBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView close;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvPhoneInfo;
    public final AppCompatTextView tvPrefix;
    public final AppCompatEditText etInputPhone;
    public final AppCompatImageView ivClearInput;
    public final LinearLayout llInputArea;
    public final AppCompatImageView multipleIvAgree;
    public final AppCompatTextView agreeInfo;
    public final AppCompatTextView btnGetPhone;
    public final FrameLayout flAli;
    public final LinearLayout llGoAliLogin;
    public final AppCompatImageView ivGoAliLogin;
    public final AppCompatTextView tvGoAliLogin;
    public final LinearLayout llPhoneParent;

    private PhoneInputBinding(ConstraintLayout rootView, AppCompatImageView close, AppCompatTextView tvTitle,
                              AppCompatTextView tvPhoneInfo, AppCompatTextView tvPrefix, AppCompatEditText etInputPhone,
                              AppCompatImageView ivClearInput, LinearLayout llInputArea, AppCompatImageView multipleIvAgree,
                              AppCompatTextView agreeInfo, AppCompatTextView btnGetPhone, FrameLayout flAli,
                              LinearLayout llGoAliLogin, AppCompatImageView ivGoAliLogin, AppCompatTextView tvGoAliLogin,
                              LinearLayout llPhoneParent) {
        this.rootView = rootView;
        this.close = close;
        this.tvTitle = tvTitle;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvPrefix = tvPrefix;
        this.etInputPhone = etInputPhone;
        this.ivClearInput = ivClearInput;
        this.llInputArea = llInputArea;
        this.multipleIvAgree = multipleIvAgree;
        this.agreeInfo = agreeInfo;
        this.btnGetPhone = btnGetPhone;
        this.flAli = flAli;
        this.llGoAliLogin = llGoAliLogin;
        this.ivGoAliLogin = ivGoAliLogin;
        this.tvGoAliLogin = tvGoAliLogin;
        this.llPhoneParent = llPhoneParent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no overload without parent here; attachToParent true needs a non-null parent, and
     * otherwise parent only supplies layout params for the detached root.
     */
    public static PhoneInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pl_frag_input_phone_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Casts root to ConstraintLayout first, then finds the fifteen children left to right; the
     * first absent one in argument order raises the exception and later ones are not checked.
     */
    public static PhoneInputBinding bind(View root) {
        return new PhoneInputBinding((ConstraintLayout) root,
                find(root, R.id.close), find(root, R.id.tvTitle), find(root, R.id.tvPhoneInfo),
                find(root, R.id.tvPrefix), find(root, R.id.etInputPhone), find(root, R.id.ivClearInput),
                find(root, R.id.llInputArea), find(root, R.id.multipleIvAgree), find(root, R.id.agreeInfo),
                find(root, R.id.btnGetPhone), find(root, R.id.flAli), find(root, R.id.llGoAliLogin),
                find(root, R.id.ivGoAliLogin), find(root, R.id.tvGoAliLogin), find(root, R.id.llPhoneParent));
    }

    /**
     * T is inferred from the constructor parameter each call fills, for example AppCompatEditText
     * for etInputPhone; an absent id yields null from the lookup, which becomes a
     * NullPointerException carrying the id's resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
