/*
 * Builder gathers the context, a size in px, a drawable and an orientation, and builder() makes
 * the decoration from them. getItemOffsets reserves a strip on the trailing side of each item, and
 * onDraw paints the drawable into that same strip. Both must read the same size and orientation to
 * line up. isLast decides which items get neither a gap nor a divider.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.app.RDSizeUtils;

/**
 * LinearLayout 分割线 Decoration: a gap of the divider's size after every item but the last (to
 * the right in a horizontal list, below in a vertical one), painted with the divider drawable.
 */
public class LinearLayoutDivider extends RecyclerView.ItemDecoration {
    /**
     * The theme attribute read in Builder's constructor to get the default drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable mDivider;
    public int mOrientation;
    public int mDividerSize;

    /**
     * Reused for every child on every draw, and filled by getDecoratedBoundsWithMargins before
     * each use.
     */
    public final Rect mBounds = new Rect();

    public LinearLayoutDivider(Builder builder) {
        mDivider = builder.drawable;
        mDividerSize = builder.dividerSize;
        mOrientation = builder.orientation;
    }

    /**
     * True when there is no adapter, so no item gets a gap, or when the view sits at the adapter's
     * last position; with 5 items only position 4 is skipped.
     */
    public final boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, mDividerSize, 0);
        } else {
            outRect.set(0, 0, 0, mDividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, for example a theme without listDivider, the gaps are still reserved
        // but left unpainted.
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include the offsets set in getItemOffsets, so the trailing mDividerSize
            // px are exactly the gap; with right = 300 and size 3, the divider spans x 297 to 300.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == RecyclerView.HORIZONTAL) {
                mDivider.setBounds(mBounds.right - mDividerSize, mBounds.top, mBounds.right, mBounds.bottom);
            } else {
                mDivider.setBounds(mBounds.left, mBounds.bottom - mDividerSize, mBounds.right, mBounds.bottom);
            }
            mDivider.draw(c);
        }
    }

    public static class Builder {
        public Context context;
        public int dividerSize;
        public Drawable drawable;
        public int orientation;

        public Builder(Context context) {
            this.context = context;
            orientation = RecyclerView.VERTICAL;
            // The default gap is 1 dp, kept in px like every size here.
            dividerSize = RDSizeUtils.dipConvertPx(1.0F);
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            drawable = a.getDrawable(0);
            // The TypedArray must be recycled, and only after the drawable has been read.
            a.recycle();
        }

        /** The argument is in dp. */
        public Builder setDividerSize(int dipSize) {
            this.dividerSize = RDSizeUtils.dipConvertPx(dipSize);
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setColorResId(int colorResId) {
            return setDrawable(new ColorDrawable(ContextCompat.getColor(context, colorResId)));
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * The size and orientation are copied, so later setter calls on this Builder don't change
         * a decoration that was already built.
         */
        public LinearLayoutDivider builder() {
            return new LinearLayoutDivider(this);
        }
    }
}
