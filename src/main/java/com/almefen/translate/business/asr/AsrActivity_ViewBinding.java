/*
 * Connects an AsrActivity to the views of its layout and routes their events back to it. The
 * constructor finds each required view by id under `source`, stores it in the matching activity
 * field, and attaches listeners that forward text changes, taps and the purchase-tip tap to
 * activity methods. Views that carry a listener are also kept in this object so unbind can detach
 * exactly those listeners. Construction needs the layout already inflated and runs on the UI
 * thread. unbind works once, after which the activity's view fields are null.
 */
package com.almefen.translate.business.asr;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.waveview.AudioWaveView;
import com.almefen.translate.R;

public class AsrActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; that null is what makes a second
     * unbind throw.
     */
    public AsrActivity target;
    /**
     * Only the views that got a listener are kept here, so that unbind can remove the listener it
     * added.
     */
    public View view7f080146;
    /**
     * The same watcher instance must be kept, because removeTextChangedListener only removes the
     * exact object that was added.
     */
    public TextWatcher view7f080146TextWatcher;
    public View view7f0801f2;
    public View view7f08042b;
    public View view7f080428;
    public View view7f080471;

    @UiThread
    public AsrActivity_ViewBinding(AsrActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under `source`, and the description string
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.etAsrInput, "field 'etAsrInput' and method 'onTextChanged'");
        target.etAsrInput = Utils.castView(view, R.id.etAsrInput, "field 'etAsrInput'", EditText.class);
        this.view7f080146 = view;
        // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
        // callbacks do nothing.
        this.view7f080146TextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(this.view7f080146TextWatcher);
        target.svAsrInput = Utils.findRequiredViewAsType(source, R.id.svAsrInput, "field 'svAsrInput'", ScrollView.class);
        target.tvAsrInput = Utils.findRequiredViewAsType(source, R.id.tvAsrInput, "field 'tvAsrInput'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutAsr, "field 'layoutAsr' and method 'onClick'");
        target.layoutAsr = Utils.castView(view, R.id.layoutAsr, "field 'layoutAsr'", LinearLayout.class);
        this.view7f0801f2 = view;
        // The layout, setting and save-file taps all call the same onClick, so the activity has to
        // tell them apart by the view it receives. The debouncing listener drops repeat taps that
        // arrive before the previous tap has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvStartAsrTip = Utils.findRequiredViewAsType(source, R.id.tvStartAsrTip, "field 'tvStartAsrTip'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onClick'");
        target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
        this.view7f08042b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSaveFile, "field 'tvSaveFile' and method 'onClick'");
        target.tvSaveFile = Utils.castView(view, R.id.tvSaveFile, "field 'tvSaveFile'", TextView.class);
        this.view7f080428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveView.class);
        target.tvNotAppToBackground = Utils.findRequiredViewAsType(source, R.id.tvNotAppToBackground, "field 'tvNotAppToBackground'", TextView.class);
        target.imageOperation = Utils.findRequiredViewAsType(source, R.id.imageOperation, "field 'imageOperation'", ImageView.class);
        // viewLine is stored as a plain View, so no cast or type check is done for it.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.tv_purchase_tips, "field 'mTvPurchaseTips' and method 'gotoPurchase'");
        target.mTvPurchaseTips = Utils.castView(view, R.id.tv_purchase_tips, "field 'mTvPurchaseTips'", TextView.class);
        this.view7f080471 = view;
        // Unlike the other taps, the purchase tip calls gotoPurchase with no arguments, so the
        // tapped view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.gotoPurchase();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so that these bindings are still
     * cleared.
     */
    @CallSuper
    public void unbind() {
        AsrActivity target = this.target;
        // A second call finds target already null and fails instead of clearing the listeners
        // twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared first so that any later call takes the failing branch above.
            this.target = null;
            target.etAsrInput = null;
            target.svAsrInput = null;
            target.tvAsrInput = null;
            target.tvTitle = null;
            target.layoutAsr = null;
            target.tvStartAsrTip = null;
            target.tvTimer = null;
            target.tvNumber = null;
            target.tvSetting = null;
            target.tvSaveFile = null;
            target.audioWave = null;
            target.tvNotAppToBackground = null;
            target.imageOperation = null;
            target.viewLine = null;
            target.mTvPurchaseTips = null;
            ((TextView)this.view7f080146).removeTextChangedListener(this.view7f080146TextWatcher);
            this.view7f080146TextWatcher = null;
            this.view7f080146 = null;
            // Removing each click listener drops the views' references to the activity held inside
            // the anonymous listeners.
            this.view7f0801f2.setOnClickListener(null);
            this.view7f0801f2 = null;
            this.view7f08042b.setOnClickListener(null);
            this.view7f08042b = null;
            this.view7f080428.setOnClickListener(null);
            this.view7f080428 = null;
            this.view7f080471.setOnClickListener(null);
            this.view7f080471 = null;
        }
    }
}
