/*
 * Item decoration for RecyclerViews laid out by GridLayoutManager or StaggeredGridLayoutManager.
 * getItemOffsets reserves space around each item so every gap between spans equals mDividerSize.
 * onDraw paints mDivider into that space for each attached child. Both read the span count from
 * the layout manager, and a value of -1 (any other manager) makes them do nothing. Instances are
 * made through Builder, which defaults to vertical orientation, a 1dp size and the theme's
 * listDivider drawable.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.develop.kit.utils.app.RDSizeUtils;

/**
 * GridLayout 分割线 Decoration
 */
public class GridLayoutDivider extends RecyclerView.ItemDecoration {
    /**
     * Read by Builder.init to fetch the theme's default divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable mDivider;
    public int mOrientation;

    public int mDividerSize;

    /**
     * When true, vertical grids also reserve and draw a bottom divider under the last row.
     */
    public boolean isShowLastDivider = false;

    /**
     * Scratch rectangle overwritten for every child by getDecoratedBoundsWithMargins, so drawing
     * allocates nothing per item.
     */
    public final Rect mBounds = new Rect();

    /**
     * Copies the builder's values once; later builder changes do not affect this decoration.
     */
    public GridLayoutDivider(Builder builder) {

        mDivider = builder.drawable;
        mDividerSize = builder.dividerSize;
        mOrientation = builder.orientation;
        isShowLastDivider = builder.isShowLastDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        if (spanCount < 0) {
            return;
        }
        c.save();
        if (mOrientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(c, parent, spanCount);
        } else {
            drawVertical(c, parent, spanCount);
        }
        c.restore();
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent, int spanCount) {
        // Each item's share of the span-wise gaps: size × (spans − 1) / spans, truncated. For
        // example, 3px over 3 spans gives 2px, and a single span gives 0.
        int totalDividerWidth = (mDividerSize * (spanCount - 1)) / spanCount;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The column is taken from the child's index among attached children, not from its
            // adapter position.
            if (i % spanCount == 0) {
                //一行第一个item 需要绘制下 右
                mDivider.setBounds(mBounds.left, mBounds.bottom - totalDividerWidth, mBounds.right, mBounds.bottom);
                mDivider.draw(c);

                mDivider.setBounds(mBounds.right - mDividerSize, mBounds.top, mBounds.right, mBounds.bottom - totalDividerWidth);
                mDivider.draw(c);

            } else if ((i + 1) % spanCount == 0) {
                //一行最后一个item 需要绘制上 右
                mDivider.setBounds(mBounds.left, mBounds.top, mBounds.right, mBounds.top + totalDividerWidth);
                mDivider.draw(c);

                mDivider.setBounds(mBounds.right - mDividerSize, mBounds.top + totalDividerWidth, mBounds.right, mBounds.bottom);
                mDivider.draw(c);

            } else {
//                一行中间的item 需要绘制 上 下 右
                mDivider.setBounds(mBounds.left, mBounds.top,
                        mBounds.right, mBounds.top + totalDividerWidth / 2);
                mDivider.draw(c);

                mDivider.setBounds(mBounds.left, mBounds.bottom - totalDividerWidth / 2,
                        mBounds.right, mBounds.bottom);
                mDivider.draw(c);

                mDivider.setBounds(mBounds.right - mDividerSize, mBounds.top + totalDividerWidth / 2,
                        mBounds.right, mBounds.bottom - totalDividerWidth / 2);
                mDivider.draw(c);

            }
            //最后一行 底部要补上分割线
            if (i == childCount - 1 && (i + 1) % spanCount != 0) {
                mDivider.setBounds(mBounds.left, mBounds.bottom, mBounds.right, mBounds.bottom + totalDividerWidth);
                mDivider.draw(c);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, int spanCount) {

        // Uses the same per-item share as getItemOffsets, so the drawn strips fill exactly the
        // reserved space.
        int totalDividerHeight = (mDividerSize * (spanCount - 1)) / spanCount;
        int childCount = parent.getChildCount();
        View child;
        int position;

        // Requires an adapter to be set; getAdapter() returns null otherwise and this call would
        // throw.
        int totalCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            position = layoutParams.getViewLayoutPosition();

            parent.getDecoratedBoundsWithMargins(child, mBounds);

            if (isShowLastDivider || !isLastRow(totalCount, spanCount, position)) {
                //不是最后一行(或要求显示最后一行分割线)时 底部绘制水平分割线
                mDivider.setBounds(mBounds.left, mBounds.bottom - mDividerSize, mBounds.right, mBounds.bottom);
                mDivider.draw(c);
            }


            // With 3 spans and a 3px size the share is 2px: the first column draws 2px on its
            // right, the last column 2px on its left, and a middle column 1px on each side. Each
            // gap between columns is therefore 3px.
            if (i % spanCount == 0) {
                //一行第一个item 需要绘制右
                mDivider.setBounds(mBounds.right - totalDividerHeight, mBounds.top, mBounds.right, mBounds.bottom);
                mDivider.draw(c);
            } else if ((i + 1) % spanCount == 0) {
                //一行最后一个item 需要绘制左
                mDivider.setBounds(mBounds.left, mBounds.top, mBounds.left + totalDividerHeight, mBounds.bottom);
                mDivider.draw(c);
            } else {
                //一行中间的item 需要绘制 左 右
                mDivider.setBounds(mBounds.left, mBounds.top, mBounds.left + (totalDividerHeight / 2), mBounds.bottom);
                mDivider.draw(c);

                mDivider.setBounds(mBounds.right - (totalDividerHeight / 2), mBounds.top, mBounds.right, mBounds.bottom);
                mDivider.draw(c);
            }
            //最后一个item不在行尾时 右侧要补上分割线
            if (i == childCount - 1 && (i + 1) % spanCount != 0) {
                // Paints past the right edge of the last child's bounds, filling the gap before
                // the empty cells.
                mDivider.setBounds(mBounds.right, mBounds.top, mBounds.right + totalDividerHeight, mBounds.bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = getSpanCount(parent);
        int totalDividerHeight = (mDividerSize * (spanCount - 1)) / spanCount;

        // Non-grid layout managers leave outRect untouched.
        if (spanCount < 0) {
            return;
        } else if (mDivider == null || spanCount < 0) {
            // Without a drawable no space is reserved at all.
            outRect.set(0, 0, 0, 0);
            return;
        }

        int totalCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int viewLayoutPosition = layoutParams.getViewLayoutPosition();

        if (mOrientation == RecyclerView.VERTICAL) {
            //垂直方向
            if (isShowLastDivider || !isLastRow(totalCount, spanCount, viewLayoutPosition)) {
                //不是最后一行
                outRect.left = (viewLayoutPosition % spanCount) * (mDividerSize - totalDividerHeight);
                outRect.top = 0;
                outRect.right = totalDividerHeight - outRect.left;
                outRect.bottom = mDividerSize;
            } else {
                //最后一行
                outRect.left = (viewLayoutPosition % spanCount) * (mDividerSize - totalDividerHeight);
                outRect.top = 0;
                outRect.right = totalDividerHeight - outRect.left;
                outRect.bottom = 0;
            }
        } else {
            //水平方向
            outRect.left = 0;
            outRect.top = (viewLayoutPosition % spanCount) * (mDividerSize - totalDividerHeight);
            outRect.right = mDividerSize;
            outRect.bottom = totalDividerHeight - outRect.top;
        }

    }

    /**
     * Returns -1 for any other or a null layout manager, which callers treat as nothing to
     * decorate.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Assumes every item fills one span. With 7 items and 3 spans, the remainder is 1 and only
     * position 6 is last. With 6 items, positions 3 to 5 are last. With 0 items every position
     * counts as last.
     */
    public final boolean isLastRow(int totalCount, int spanCount, int viewPosition) {
        int remainCount = totalCount % spanCount;
        int maxLines = totalCount / spanCount;
        if (remainCount > 0) {
            if ((viewPosition + 1) > (spanCount * maxLines)) {
                return true;
            }
        } else if (remainCount == 0) {
            if ((viewPosition + 1) > spanCount * (maxLines - 1)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Collects settings for GridLayoutDivider; build() may be called repeatedly, and each
     * decoration gets the values current at that moment.
     */
    public static class Builder {
        public Context context;
        public int dividerSize;
        public Drawable drawable;
        public int orientation;

        public boolean isShowLastDivider = false;

        public Builder(Context context) {
            this.context = context;
            init();
        }

        /**
         * getDrawable returns null if the theme defines no listDivider, in which case
         * getItemOffsets reserves nothing. The TypedArray is recycled after the read.
         */
        public final void init() {
            orientation = RecyclerView.VERTICAL;
            dividerSize = RDSizeUtils.dipConvertPx(1.0F);
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            drawable = a.getDrawable(0);
            isShowLastDivider = false;
            a.recycle();
        }

        /**
         * Takes a whole dp value and stores it converted to pixels.
         */
        public GridLayoutDivider.Builder setDividerSize(int dipSize) {
            this.dividerSize = RDSizeUtils.dipConvertPx(dipSize);
            return this;
        }

        public GridLayoutDivider.Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * Resolves the color immediately with the builder's context; a ColorDrawable fills
         * whatever bounds it is given.
         */
        public GridLayoutDivider.Builder setColorResId(int colorResId) {
            return setDrawable(new ColorDrawable(ContextCompat.getColor(context, colorResId)));
        }

        /**
         * Expected to be RecyclerView.VERTICAL or RecyclerView.HORIZONTAL. onDraw tests for
         * HORIZONTAL, while getItemOffsets tests for VERTICAL.
         */
        public GridLayoutDivider.Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GridLayoutDivider build() {
            return new GridLayoutDivider(this);
        }
    }

}
