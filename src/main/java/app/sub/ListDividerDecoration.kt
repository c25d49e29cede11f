/*
 * RecyclerView decoration that reserves space after each item and paints a divider drawable into
 * it. The orientation, drawable and size all come from the theme, and a vertical orientation
 * selects the vertical branch in both methods. getItemOffsets opens a gap of dividerSize below or
 * to the right of every item except the adapter's last. onDraw then paints the drawable into that
 * gap for each attached child, and it clips to the padding when the list clips to padding.
 */
package app.sub

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(theme: ThemeStyle) : RecyclerView.ItemDecoration() {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val divider: Drawable?
    private val dividerSize: Int
    /**
     * Scratch rect reused for every child on every draw, so nothing is allocated per frame.
     */
    private val bounds = Rect()
    /**
     * Any value other than LinearLayoutManager.VERTICAL takes the horizontal paths.
     */
    private val orientation: Int

    init {
        orientation = theme.mode
        divider = theme.drawable
        dividerSize = theme.size
    }

    /**
     * The indexed set is Rect.set(left, top, right, bottom): with dividerSize 2 and 5 items,
     * positions 0 to 3 get a 2px bottom (or right) offset and position 4 gets none.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, itemCount is 0, so only a view whose position is -1 matches the
        // last-item check.
        val itemCount = parent.adapter?.itemCount ?: 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            val tempPosition = parent.getChildAdapterPosition(view)
            if (position == itemCount - 1) outRect[0, 0, 0] = 0
            else outRect[0, 0, 0] = dividerSize
        } else {
            if (position == itemCount - 1) outRect[0, 0, 0] = 0
            else outRect[0, 0, dividerSize] = 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to place dividers against.
        if (parent.layoutManager == null) {
            return
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            // save and restore wrap the clip so it does not leak into later drawing on the same
            // canvas.
            canvas.save()
            val left: Int
            val right: Int

            // When clipping to padding, the divider spans only the padded width and the canvas is
            // clipped to the padded area; otherwise it spans the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(
                    left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                right = parent.width
            }

            val childCount = parent.childCount
            // The index here is the child's position in the parent, not its adapter position.
            for (i in 0 until childCount) {
                // 最后一个item不绘制分割线
                if (i == childCount - 1) continue
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The divider fills the last dividerSize pixels above the decorated bottom and
                // follows translationY during animations, e.g. bottom 200, translationY 3.4 and
                // size 2 give top 201 and bottom 203.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - dividerSize
                divider!!.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        } else {
            canvas.save()
            val top: Int
            val bottom: Int

            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(
                    parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom
                )
            } else {
                top = 0
                bottom = parent.height
            }

            val childCount = parent.childCount
            // Every attached child gets a strip that ends at its decorated right edge, shifted by
            // the rounded translationX.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val right = bounds.right + Math.round(child.translationX)
                val left = right - dividerSize
                divider!!.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        }
    }
}
