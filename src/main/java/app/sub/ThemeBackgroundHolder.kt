/*
 * Holds a background drawable read from the first attribute of GridDividerDecoration.ATTRS in the
 * context's theme, falling back to white. setBackgroundColor swaps it for a solid color.
 */
package app.sub

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.sub.DensityUtils.dpToPx
import com.base.subscribe.SubInitManager

class ThemeBackgroundHolder(context: Context) {
    val sizeFactor: Int = 1
    var density = dpToPx(1)
    var background: Drawable

    init {
        val a = context.obtainStyledAttributes(GridDividerDecoration.ATTRS)
        val loadedBg = a.getDrawable(0)
        background = loadedBg ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
        a.recycle()
    }

    fun setBackgroundColor(color: Int) {
        // color is a color resource ID, resolved through the app context.
        background = ColorDrawable(SubInitManager.appContext.getColor(color))
    }
}
