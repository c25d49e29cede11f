/*
 * Link span whose click starts MemberNoticeActivity from the dialog's context, with no options
 * bundle.
 */
package app.sub

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.notice.MemberNoticeActivity

/**
 * 点击“绑定会员”提示后进入会员公告页。
 */
class VipBindWarnClickListener(
    private val dialog: VipBindWarnDialog,
) : BaseLinkSpan() {
    override fun onClick(widget: View) {
        val context = dialog.ctx
        ContextCompat.startActivity(context, Intent(context, MemberNoticeActivity::class.java), null)
    }
}
