/*
 * Inflates the open-record item layout and binds its six required text views; bind looks each one
 * up and throws, naming the first missing ID, when any is absent, while inflate just inflates and
 * then defers to bind.
 */
package app.sub;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.R;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProductInfoBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView tvVipRecordTakeEffectTime;

    public final AppCompatTextView tvVipRecordExpireTime;

    public final AppCompatTextView tvVipRecordMemName;

    public final AppCompatTextView tvVipRecordPayWay;

    public final AppCompatTextView tvVipRecordPayTime;

    public final AppCompatTextView tvVipRecordOrderNum;

    /**
     * Nothing is checked here; bind is the path that guarantees every view is present.
     */
    public ProductInfoBinding(
            ConstraintLayout rootView,
            AppCompatTextView tvVipRecordTakeEffectTime,
            AppCompatTextView tvVipRecordExpireTime,
            AppCompatTextView tvVipRecordMemName,
            AppCompatTextView tvVipRecordPayWay,
            AppCompatTextView tvVipRecordPayTime,
            AppCompatTextView tvVipRecordOrderNum) {
        this.rootLayout = rootView;
        this.tvVipRecordTakeEffectTime = tvVipRecordTakeEffectTime;
        this.tvVipRecordExpireTime = tvVipRecordExpireTime;
        this.tvVipRecordMemName = tvVipRecordMemName;
        this.tvVipRecordPayWay = tvVipRecordPayWay;
        this.tvVipRecordPayTime = tvVipRecordPayTime;
        this.tvVipRecordOrderNum = tvVipRecordOrderNum;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * With a null parent the root's layout_ attributes are not turned into layout params.
     */
    public static ProductInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating unattached keeps root as the inflated view; attaching inside inflate would return
     * the parent instead, which is not the view bind expects. parent must be non-null when
     * attachToParent is true.
     */
    public static ProductInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_open_record_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; findChildViewById searches only below rootView and
     * returns null when rootView is not a ViewGroup.
     */
    public static ProductInfoBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Leaving this block by break is the failure path; success returns from inside it.
        missingId: {
            id = R.id.tvVipRecordTakeEffectTime;
            // The generic result is cast on assignment, so a view of another class under this ID
            // throws ClassCastException rather than the missing-view error.
            AppCompatTextView tvVipRecordTakeEffectTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordTakeEffectTime == null) {
                break missingId;
            }
            id = R.id.tvVipRecordExpireTime;
            AppCompatTextView tvVipRecordExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordExpireTime == null) {
                break missingId;
            }
            id = R.id.tvVipRecordMemName;
            AppCompatTextView tvVipRecordMemName = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordMemName == null) {
                break missingId;
            }
            id = R.id.tvVipRecordPayWay;
            AppCompatTextView tvVipRecordPayWay = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordPayWay == null) {
                break missingId;
            }
            id = R.id.tvVipRecordPayTime;
            AppCompatTextView tvVipRecordPayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordPayTime == null) {
                break missingId;
            }
            id = R.id.tvVipRecordOrderNum;
            AppCompatTextView tvVipRecordOrderNum = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRecordOrderNum == null) {
                break missingId;
            }
            // The root itself is cast, so a layout whose root is not a ConstraintLayout fails
            // here.
            return new ProductInfoBinding((ConstraintLayout) rootView, tvVipRecordTakeEffectTime, tvVipRecordExpireTime, tvVipRecordMemName, tvVipRecordPayWay, tvVipRecordPayTime, tvVipRecordOrderNum);
        }
        // getResourceName gives the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
