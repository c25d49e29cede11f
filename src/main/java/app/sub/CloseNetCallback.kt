/*
 * Zero-argument callback that, when invoked, makes the held fragment call sendCloseNet.
 */
package app.sub

import com.base.subscribe.module.renewal.frag.AutoRenewalFrag

/**
 * 关闭网络回调封装，触发时调用 frag.sendCloseNet()。
 */
class CloseNetCallback(
    private val frag: AutoRenewalFrag,
) : () -> Unit {
    override fun invoke() {
        frag.sendCloseNet()
    }
}
