/*
 * Gives typed, final access to the views of activity_renewal_manager: the root, a back image,
 * avatar, name, tag and state views, a radio group with two buttons, two top images and a
 * ViewPager2. Both inflate overloads end in bind, which looks up all eleven child views by id in a
 * fixed order and throws before constructing if any is absent, so a built binding never holds a
 * null view. getRoot hands back the same root that bind received.
 */
package app.base.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.base.subscribe.R;

/** Binds activity_renewal_manager, RenewalManagerActivity's header and its two tabs. */
public final class ActivityRenewalManagerBinding implements ViewBinding {
    /**
     * The layout's root itself; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatImageView ivPersonImg;

    @NonNull
    public final AppCompatTextView tvPersonName;

    @NonNull
    public final AppCompatImageView ivSubVipTag;

    @NonNull
    public final AppCompatTextView tvVipState;

    @NonNull
    public final RadioGroup rgRenewalPage;

    @NonNull
    public final RadioButton rbAutoRenewal;

    @NonNull
    public final RadioButton rbOpenRecord;

    @NonNull
    public final AppCompatImageView ivRenewalTopLeft;

    @NonNull
    public final AppCompatImageView ivRenewalTopRight;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each view as given, with no lookup or null check of its own, so only the path through
     * bind guarantees that the fields are filled.
     */
    public ActivityRenewalManagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView back, @NonNull AppCompatImageView ivPersonImg, @NonNull AppCompatTextView tvPersonName, @NonNull AppCompatImageView ivSubVipTag, @NonNull AppCompatTextView tvVipState, @NonNull RadioGroup rgRenewalPage, @NonNull RadioButton rbAutoRenewal, @NonNull RadioButton rbOpenRecord, @NonNull AppCompatImageView ivRenewalTopLeft, @NonNull AppCompatImageView ivRenewalTopRight, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.back = back;
        this.ivPersonImg = ivPersonImg;
        this.tvPersonName = tvPersonName;
        this.ivSubVipTag = ivSubVipTag;
        this.tvVipState = tvVipState;
        this.rgRenewalPage = rgRenewalPage;
        this.rbAutoRenewal = rbAutoRenewal;
        this.rbOpenRecord = rbOpenRecord;
        this.ivRenewalTopLeft = ivRenewalTopLeft;
        this.ivRenewalTopRight = ivRenewalTopRight;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityRenewalManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the root is then added to it directly.
     */
    @NonNull
    public static ActivityRenewalManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false while still giving parent lets the inflater build layout params from
        // parent without attaching; attaching is done by hand just below, so one inflation serves
        // both modes.
        View root = inflater.inflate(R.layout.activity_renewal_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the inflated root, not on parent, so only this layout's views can
        // satisfy the lookups.
        return bind(root);
    }

    /**
     * Looks up every required child of rootView by id; the first one absent in the order below
     * ends the search with an exception, and nothing is constructed.
     */
    @NonNull
    public static ActivityRenewalManagerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the return to the throw below, with
        // id still holding the id that was not found.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.ivPersonImg;
            AppCompatImageView ivPersonImg = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonImg == null) {
                break missingId;
            }
            id = R.id.tvPersonName;
            AppCompatTextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonName == null) {
                break missingId;
            }
            id = R.id.ivSubVipTag;
            AppCompatImageView ivSubVipTag = ViewBindings.findChildViewById(rootView, id);
            if (ivSubVipTag == null) {
                break missingId;
            }
            id = R.id.tvVipState;
            AppCompatTextView tvVipState = ViewBindings.findChildViewById(rootView, id);
            if (tvVipState == null) {
                break missingId;
            }
            id = R.id.rgRenewalPage;
            RadioGroup rgRenewalPage = ViewBindings.findChildViewById(rootView, id);
            if (rgRenewalPage == null) {
                break missingId;
            }
            id = R.id.rbAutoRenewal;
            RadioButton rbAutoRenewal = ViewBindings.findChildViewById(rootView, id);
            if (rbAutoRenewal == null) {
                break missingId;
            }
            id = R.id.rbOpenRecord;
            RadioButton rbOpenRecord = ViewBindings.findChildViewById(rootView, id);
            if (rbOpenRecord == null) {
                break missingId;
            }
            id = R.id.ivRenewalTopLeft;
            AppCompatImageView ivRenewalTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRenewalTopLeft == null) {
                break missingId;
            }
            id = R.id.ivRenewalTopRight;
            AppCompatImageView ivRenewalTopRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRenewalTopRight == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all eleven lookups returned a view.
            return new ActivityRenewalManagerBinding((ConstraintLayout) rootView, back, ivPersonImg, tvPersonName, ivSubVipTag, tvVipState, rgRenewalPage, rbAutoRenewal, rbOpenRecord, ivRenewalTopLeft, ivRenewalTopRight, viewPager);
        }
        // Turns the id into its resource name: if the layout lacked rbOpenRecord, the lookups stop
        // there, id holds R.id.rbOpenRecord, and the message ends in a name of the form
        // package:id/rbOpenRecord.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
