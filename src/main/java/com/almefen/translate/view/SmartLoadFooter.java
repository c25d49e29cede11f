/*
 * Supplies a load-more footer for SmartRefreshLayout: a ConstraintLayout that inflates a Lottie
 * animation and an end-of-data text into itself. The refresh layout drives it through the
 * RefreshFooter callbacks. onStartAnimator plays the animation when loading starts, onFinish
 * cancels it and asks for a 500 ms delay, and setNoMoreData swaps the animation for the end text.
 * The drag, colour, release and state callbacks are empty, so drag progress and theme colours
 * leave the footer unchanged.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.almefen.translate.R;

public class SmartLoadFooter extends ConstraintLayout implements RefreshFooter {
    /**
     * Because inflate attaches the layout to this view, this ends up pointing at the footer
     * itself; a non-null value marks that initView has already run.
     */
    public View mParentView;
    public LottieAnimationView mAnimationView;
    public TextView mLoadEnd;
    public SmartLoadFooter(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors funnel into the three-argument one, so the views are inflated
     * whether the footer is built in code or from XML.
     */
    public SmartLoadFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SmartLoadFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The guard makes repeated calls no-ops, so the child views are never inflated twice.
        if (mParentView == null) {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_smart_footer, this);
            mAnimationView = mParentView.findViewById(R.id.lottie_animate);
            mLoadEnd = mParentView.findViewById(R.id.tv_load_end);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing false hides the end text again and brings back the loading animation.
        if(noMoreData){
            // Only one of the two views is visible at a time, so the end text takes the
            // animation's place rather than stacking under it.
            mLoadEnd.setVisibility(VISIBLE);
            mAnimationView.setVisibility(GONE);
        } else {
            mLoadEnd.setVisibility(GONE);
            mAnimationView.setVisibility(VISIBLE);
        }
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the refresh layout slide the footer in together with the content as it
        // is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {
        // The null checks keep these callbacks from failing if they run before the animation view
        // is found.
        if (mAnimationView != null) mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (mAnimationView != null) mAnimationView.cancelAnimation();
        // The 500 returned is the number of milliseconds the refresh layout waits before
        // completing the finish.
        return 500;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout adds this object directly.
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
