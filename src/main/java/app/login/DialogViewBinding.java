/*
 * Inflates pl_dialog_agreement and holds its root and four text views: title, message, cancel and
 * confirm. The constructor is private, so inflate is the only way to get a binding, and each view
 * comes from find, which throws if its id is absent.
 */
package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;

/**
 * View binding of the agreement dialog, pl_dialog_agreement.
 */
public final class DialogViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView dialogTitleTv;
    public final AppCompatTextView messageTv;
    public final AppCompatTextView cancelBtn;
    public final AppCompatTextView confirmBtn;

    private DialogViewBinding(LinearLayout rootView, AppCompatTextView dialogTitleTv, AppCompatTextView messageTv,
                              AppCompatTextView cancelBtn, AppCompatTextView confirmBtn) {
        this.rootView = rootView;
        this.dialogTitleTv = dialogTitleTv;
        this.messageTv = messageTv;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Arguments run left to right, so a miss is reported for the first absent view in title,
     * message, cancel, confirm order; attachToParent true needs a non-null parent, and the root
     * must be a LinearLayout.
     */
    public static DialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pl_dialog_agreement, parent, false);
        if (attachToParent) parent.addView(root);
        return new DialogViewBinding((LinearLayout) root, find(root, R.id.dialogTitleTv), find(root, R.id.messageTv),
                find(root, R.id.cancelBtn), find(root, R.id.confirmBtn));
    }

    /**
     * T is taken from the constructor parameter the call fills; a missing id becomes a
     * NullPointerException naming its resource.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
