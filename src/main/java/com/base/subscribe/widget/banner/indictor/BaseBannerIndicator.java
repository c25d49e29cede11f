package com.base.subscribe.widget.banner.indictor;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.sub.PageChangeRegistrar;

/**
 * A row of dots that follows a pager: one dot per page, the current one in selectedDotColor and
 * dotsWidthFactor times as wide. Subclasses make the dots and colour them.
 */
public abstract class BaseBannerIndicator extends LinearLayout {

    /** The pager the dots follow; scroll listeners are added through it. */
    public interface Pager extends PageChangeRegistrar {
        int getCount();

        /** The page the pager shows, as an index into the dots. */
        int lastIndex();
    }

    public final ArrayList<ImageView> dots = new ArrayList<>();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Unselected dots are half-transparent white, the selected one opaque white.
     */
    public int dotsColor = 0x80FFFFFF;
    public int selectedDotColor = 0xFFFFFFFF;
    public float dotsSize;
    public float dotsSpacing;
    /**
     * Example: 6dp dots make the current dot 15dp wide.
     */
    public float dotsWidthFactor = 2.5f;
    public boolean fillPassedDots = false;
    public Pager pager;

    public BaseBannerIndicator(Context context) {
        this(context, null);
    }

    public BaseBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Example: at density 2 the dots are 12px across with 6px spacing.
        dotsSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        dotsSpacing = dotsSize / 2;
    }

    public void setDotsColor(int color) {
        dotsColor = color;
        refreshDotsColors();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        refreshDotsColors();
    }

    public boolean isInBounds(List<?> list, int index) {
        return index >= 0 && index < list.size();
    }

    /** Makes the dot for the page at index and adds it to dots and to this view. */
    protected abstract void addDot(int index);

    /** Colours one dot for the current page. */
    public abstract void refreshDotColor(int index);

    /** Rebuilds the dots for the pager's page count and marks the current page. */
    public void refresh() {
        int count = pager == null ? 0 : pager.getCount();
        // Dots are added and removed only at the end, so the remaining dots keep their indexes.
        while (dots.size() < count) {
            addDot(dots.size());
        }
        while (dots.size() > count) {
            removeView(dots.remove(dots.size() - 1));
        }
        int current = pager == null ? -1 : pager.lastIndex();
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            // Every width is reset, so the previously current dot shrinks back.
            dot.getLayoutParams().width = (int) (i == current ? dotsSize * dotsWidthFactor : dotsSize);
            dot.requestLayout();
        }
        // Colours are redone for the new current page as well.
        refreshDotsColors();
    }

    public void refreshDotsColors() {
        for (int i = 0; i < dots.size(); i++) {
            refreshDotColor(i);
        }
    }
}
