/*
 * Ties the exit-offer dialog layout to typed fields. inflate builds the tree from
 * dialog_vip_exit_detainment and passes the root to bind, which finds eleven child views by id in
 * a fixed order and builds the binding through the private constructor, or throws naming the first
 * id not found. getRoot returns the root typed as FrameLayout.
 */
package app.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.R;

/** Binds dialog_vip_exit_detainment, the exit offer (VipExitDetainmentDialog). */
public final class VipExitDialogBinding implements ViewBinding {
    /**
     * The layout's top view, taken from the root passed to bind rather than found by id.
     */
    public final FrameLayout rootLayout;
    public final AppCompatImageView hideButton;
    public final AppCompatTextView title;
    public final RecyclerView featureList;
    public final AppCompatTextView productName;
    public final AppCompatTextView productPrice;
    public final AppCompatTextView productOriginalPrice;
    public final AppCompatTextView payButton;
    public final AppCompatTextView adButton;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView protocolText;
    public final AppCompatTextView giveUp;

    /**
     * Private, so bind is the only way to get an instance, and every field holds a view that was
     * found.
     */
    private VipExitDialogBinding(FrameLayout rootLayout, AppCompatImageView hideButton, AppCompatTextView title,
            RecyclerView featureList, AppCompatTextView productName, AppCompatTextView productPrice,
            AppCompatTextView productOriginalPrice, AppCompatTextView payButton, AppCompatTextView adButton,
            AppCompatCheckBox checkBox, AppCompatTextView protocolText, AppCompatTextView giveUp) {
        this.rootLayout = rootLayout;
        this.hideButton = hideButton;
        this.title = title;
        this.featureList = featureList;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productOriginalPrice = productOriginalPrice;
        this.payButton = payButton;
        this.adButton = adButton;
        this.checkBox = checkBox;
        this.protocolText = protocolText;
        this.giveUp = giveUp;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VipExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the new root, not the parent, goes to bind; here the
        // parent only supplies layout params. attachToParent true needs a non-null parent for
        // addView. There is no one-argument overload, so callers always pass a parent and the
        // flag.
        View root = inflater.inflate(R.layout.dialog_vip_exit_detainment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipExitDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when one comes back null the jump out of
        // the block leaves that id in place. For example, a layout without exit_ad_button passes
        // the first seven lookups and fails naming exit_ad_button, never reaching the check box.
        missingId: {
            id = R.id.exit_hide_button;
            AppCompatImageView hideButton = ViewBindings.findChildViewById(rootView, id);
            if (hideButton == null) break missingId;
            id = R.id.exit_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.exit_feature_list;
            RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
            if (featureList == null) break missingId;
            id = R.id.exit_product_name;
            AppCompatTextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) break missingId;
            id = R.id.exit_product_price;
            AppCompatTextView productPrice = ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) break missingId;
            id = R.id.exit_product_original_price;
            AppCompatTextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (productOriginalPrice == null) break missingId;
            id = R.id.exit_pay_button;
            AppCompatTextView payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) break missingId;
            id = R.id.exit_ad_button;
            AppCompatTextView adButton = ViewBindings.findChildViewById(rootView, id);
            if (adButton == null) break missingId;
            id = R.id.exit_check_box;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            id = R.id.exit_protocol_text;
            AppCompatTextView protocolText = ViewBindings.findChildViewById(rootView, id);
            if (protocolText == null) break missingId;
            id = R.id.exit_give_up;
            AppCompatTextView giveUp = ViewBindings.findChildViewById(rootView, id);
            if (giveUp == null) break missingId;
            // The root is cast to FrameLayout, so a layout whose top view is another type fails
            // here with a ClassCastException rather than the missing-view error.
            return new VipExitDialogBinding((FrameLayout) rootView, hideButton, title, featureList, productName,
                    productPrice, productOriginalPrice, payButton, adButton, checkBox, protocolText, giveUp);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // The same NullPointerException is thrown whichever view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
