/*
 * Holds divider styling: the drawable from the theme's first GridDividerDecoration.ATTRS
 * attribute, or white if that is absent, plus a 1dp size in pixels and a mode.
 */
package app.sub

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager

class ThemeStyle(context: Context) {
    var drawable: Drawable
    var size: Int = DensityUtils.dpToPx(1)
    var mode: Int = 1 //垂直方向
    init {
        context.obtainStyledAttributes(GridDividerDecoration.ATTRS).also {
            drawable = it.getDrawable(0) ?: let {
                ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
            }
        }
    }

    /**
     * 设置分割线颜色
     */
    fun setDrawableColor(color: Int) {
        // The argument is a color resource id, resolved against the app context.
        drawable = ColorDrawable(SubInitManager.appContext.getColor(color))
    }
}
