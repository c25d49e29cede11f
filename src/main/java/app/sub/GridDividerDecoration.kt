/*
 * Draws a drawable as grid dividers in a RecyclerView that uses a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets reserves space so that neighbouring items share
 * exactly dividerSize between them, with no space at the outer edges. onDraw then paints strips of
 * the drawable inside each attached child's decorated bounds. Both methods read the span count
 * from the layout manager. Any other manager gets zero offsets and no drawing. Size, drawable and
 * orientation all come from the holder in init.
 */
package app.sub

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridDividerDecoration constructor(holder: ThemeBackgroundHolder) :
    RecyclerView.ItemDecoration() {

    /**
     * Thickness in pixels; init replaces the 1dp default with holder.density.
     */
    var dividerSize: Int = DensityUtils.dpToPx(1)
    /**
     * getItemOffsets treats any value other than RecyclerView.VERTICAL as horizontal, while onDraw
     * takes its horizontal branch only for RecyclerView.HORIZONTAL.
     */
    var orientation = RecyclerView.VERTICAL // 网格布局方向，默认垂直方向

    /**
     * Scratch rect reused for every child in onDraw, filled by getDecoratedBoundsWithMargins.
     */
    val bounds = Rect() // 存储一个itemView的某个方框的范围

    /**
     * When null, getItemOffsets leaves outRect as it came in and onDraw draws nothing.
     */
    val divider: Drawable? // 分割线图片

    init {
        dividerSize = holder.density
        divider = holder.background
        orientation = holder.sizeFactor
    }

    /**
     * 获取itemView的偏移量
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (divider != null) {
            var spanCount = -1 // 总列数

            // 获取一横排有几列
            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                spanCount = layoutManager.spanCount
            } else if (layoutManager is StaggeredGridLayoutManager) {
                spanCount = layoutManager.spanCount
            }

            // 每一项itemView的分割线的尺寸（长和宽是同一个值，同一个分割线图片的长和宽是一样的）
            val subDividerSize = (spanCount - 1) * dividerSize / spanCount

            // spanCount is still -1 here only when the manager is neither grid type, so such items
            // get zero offsets.
            if (spanCount < 0) {
                outRect.set(0, 0, 0, 0)
                return
            }

            val totalCount = (parent.adapter?.itemCount ?: 0) // ItemView总个数
            val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition // 当前下标
            if (orientation == RecyclerView.VERTICAL) { // 网格纵向布局
                // The last row gets no bottom offset. With 7 items in 3 columns, lastCount is 1
                // and lastTH is 2, so only position 6 is in the last row. With 6 items, lastCount
                // is 0 and lastTH is 2, so positions 3 to 5 are. With 0 items, every position
                // counts as last row.
                val lastCount = totalCount % spanCount // 最后一行的item个数
                val lastTH = totalCount / spanCount // 最后一行之前的行数

                // 最后一行的itemView不要底部分割线
                val notShowBottom = if(lastCount > 0) {
                    itemPosition + 1 > spanCount * lastTH // 不要图片下边界
                } else {
                    (lastCount == 0) && itemPosition + 1 > spanCount * (lastTH - 1) // 不要图片下边界
                }

                // Left grows and right shrinks by dividerSize - subDividerSize per column. With
                // dividerSize 3 and 3 columns, subDividerSize is 2 and the columns get (left,
                // right) of (0,2), (1,1) and (2,0). Each gap between neighbours then sums to 3,
                // and both outer edges get 0.
                if (notShowBottom) {
                    outRect[(dividerSize - subDividerSize) * (itemPosition % spanCount), 0, subDividerSize - (dividerSize - subDividerSize) * (itemPosition % spanCount)] =
                        0
                } else { // 留出divider的上下左右其中一边的空间
                    // Rows above the last reserve dividerSize at the bottom for the strip onDraw
                    // paints there.
                    outRect[(dividerSize - subDividerSize) * (itemPosition % spanCount), 0, subDividerSize - (dividerSize - subDividerSize) * (itemPosition % spanCount)] =
                        dividerSize
                }
            } else { // 网格横向布局
                // Horizontal grids apply the same split to top and bottom by position % spanCount,
                // and reserve dividerSize on the right.
                outRect[0, (dividerSize - subDividerSize) * (itemPosition % spanCount), dividerSize] =
                    subDividerSize - (dividerSize - subDividerSize) * (itemPosition % spanCount)
            }
        }
    }

    /**
     * 画上去分割线，可能需要画四条
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager

        var spanCount = -1 // 总列数
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }

        // Same span detection as getItemOffsets; other layout managers draw nothing.
        if (spanCount < 0) {
            return
        }

        canvas.save()
        // Here a child's place in its span comes from its index i among attached children, not
        // from its adapter position.
        if (orientation == RecyclerView.HORIZONTAL) { // 网格横向布局
            divider?.let {
                // 每一项itemView的分割线的尺寸（长和宽是同一个值，同一个分割线图片的长和宽是一样的）
                val subDividerSize = (spanCount - 1) * dividerSize / spanCount

                val childCount = parent.childCount // 获取当前展示的item个数
                for (i in 0 until childCount) {
                    val childView = parent.getChildAt(i)
                    // Bounds include decoration offsets and margins, and every strip below is
                    // placed relative to them.
                    parent.getDecoratedBoundsWithMargins(childView, bounds) // 获取范围

                    // 总共有四个分割线，不越过纵向边界
                    if (i % spanCount == 0) { // 第一列的时候
                        // 底下
                        bounds.apply { it.setBounds(left, bottom - subDividerSize, right, bottom) }
                        // First in its span: a bottom strip subDividerSize tall.
                        it.draw(canvas)

                        // 右边
                        bounds.apply {
                            // The right strip stops at bottom - subDividerSize, so it does not
                            // overlap the bottom strip.
                            it.setBounds(
                                right - dividerSize,
                                top,
                                right,
                                bottom - subDividerSize
                            )
                        }
                        it.draw(canvas)
                    } else if ((i + 1) % spanCount == 0) { // 最后一列的时候
                        // 顶上
                        bounds.apply {
                            // Last in its span: a top strip, plus a right strip that starts below
                            // it.
                            it.setBounds(
                                left,
                                top,
                                right,
                                top + subDividerSize
                            )
                        }
                        it.draw(canvas)

                        // 右边
                        bounds.apply {
                            it.setBounds(
                                right - dividerSize,
                                top + subDividerSize,
                                right,
                                bottom
                            )
                        }
                        it.draw(canvas)
                    } else {
                        // 顶上
                        bounds.apply {
                            // Middle children get top and bottom strips of subDividerSize / 2,
                            // which truncates; subDividerSize 3 gives halves of 1.
                            it.setBounds(
                                left,
                                top,
                                right,
                                top + subDividerSize / 2
                            )
                        }
                        it.draw(canvas)

                        // 底下
                        bounds.apply {
                            it.setBounds(
                                left,
                                bottom - subDividerSize / 2,
                                right,
                                bottom
                            )
                        }
                        it.draw(canvas)

                        // 右边
                        bounds.apply {
                            it.setBounds(
                                right - dividerSize,
                                top + subDividerSize / 2,
                                right,
                                bottom - subDividerSize / 2
                            )
                        }
                        it.draw(canvas)
                    }

                    // 底下分割线补齐（最后一行的补齐）
                    if(i == childCount - 1 && (i + 1) % spanCount != 0) {
                        // The last attached child, when it does not end a span, gets an extra
                        // strip just below its bounds, outside them.
                        bounds.apply {
                            it.setBounds(left, bottom, right, bottom + subDividerSize)
                        }
                        it.draw(canvas)
                    }
                }
            }
        } else { // 网格纵向布局
            // Every orientation other than RecyclerView.HORIZONTAL is drawn here.
            divider?.let {
                // 每一项itemView的分割线的尺寸（长和宽是同一个值，同一个分割线图片的长和宽是一样的）
                val subDividerSize = (spanCount - 1) * dividerSize / spanCount

                val adapter = parent.adapter
                // Without an adapter the count is 0, as in getItemOffsets.
                val totalCount = adapter?.itemCount ?: 0 // ItemView总个数

                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val childView = parent.getChildAt(i)
                    // 当前下标
                    var itemPosition =
                        (childView.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    parent.getDecoratedBoundsWithMargins(childView, bounds) // 获取范围

                    // These values depend only on totalCount, so they are the same for every
                    // child. notShowBottom follows the same last-row rule as getItemOffsets.
                    val lastCount = totalCount % spanCount // 最后一行的item个数
                    val lastTH = totalCount / spanCount // 最后一行之前的行数

                    // 最后一行的itemView不要底部分割线
                    val notShowBottom = if(lastCount > 0) {
                        itemPosition + 1 > spanCount * lastTH // 不要图片下边界
                    } else {
                        (lastCount == 0) && itemPosition + 1 > spanCount * (lastTH - 1) // 不要图片下边界
                    }

                    // The bottom strip is dividerSize tall, matching the bottom offset
                    // getItemOffsets reserved.
                    if (!notShowBottom) {
                        // 底下
                        bounds.apply {
                            it.setBounds(left, bottom - dividerSize, right, bottom)
                        }
                        it.draw(canvas)
                    }

                    // 总共有四个分割线，不越过横向边界
                    if (i % spanCount == 0) { // 第一列的时候
                        // 右边
                        bounds.apply { it.setBounds(right - subDividerSize, top, right, bottom) }
                        // First child of each run of spanCount children: a strip subDividerSize
                        // wide at its right edge.
                        it.draw(canvas)
                    } else if ((i + 1) % spanCount == 0) { // 最后一列的时候
                        // 左边
                        bounds.apply {
                            // Last child of a run: a strip on the left edge only.
                            it.setBounds(
                                left,
                                top,
                                left + subDividerSize,
                                bottom
                            )
                        }
                        it.draw(canvas)
                    } else {
                        // 左边
                        bounds.apply {
                            // Middle children get half-width strips on both sides, each
                            // subDividerSize / 2.
                            it.setBounds(
                                left,
                                top,
                                left + subDividerSize / 2,
                                bottom
                            )
                        }
                        it.draw(canvas)

                        // 右边
                        bounds.apply {
                            it.setBounds(
                                right - subDividerSize / 2,
                                top,
                                right,
                                bottom
                            )
                        }
                        it.draw(canvas)
                    }

                    // 右边分割线补齐（最后一列的补齐）
                    if(i == childCount - 1 && (i + 1) % spanCount != 0) {
                        // The last attached child, if it does not finish its row, gets a strip
                        // just to the right of its bounds.
                        bounds.apply {
                            it.setBounds(right, top, right + subDividerSize, bottom)
                        }
                        it.draw(canvas)
                    }
                }
            }
        }
        canvas.restore()
    }

    /**
     * ATTRS holds only android.R.attr.listDivider.
     */
    companion object {
        @JvmField
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
