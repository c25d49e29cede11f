/*
 * Dialog base whose show is final: it does nothing when the context is an Activity that is
 * finishing or destroyed, and it swallows BadTokenException from the window.
 */
package app.sub

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager

abstract class SafeDialog(val ctx: Context, themeResId: Int) : Dialog(ctx, themeResId) {
    final override fun show() {
        ctx.takeIf { it is Activity }?.run {
            val isFinishing = (this as Activity).run {
                isFinishing || isDestroyed
            }
            if (isFinishing)
                return
        }
        try {
            super.show()
        } catch (ignored: WindowManager.BadTokenException){
            ///Activity 已进入不可用判断
        }
    }
}
