/*
 * Immutable settings passed to SubInitManager.init. Only baseTk, versionCode and pageParam must be
 * given. isDebug chooses the sandbox payment environment and turns on logging. pageParam supplies
 * the page names copied into PaySdkManager.
 */
package com.base.subscribe

import androidx.annotation.Keep
import androidx.annotation.StyleRes
import com.base.subscribe.bean.ProductPageParam
import com.tools.pay.PushConfig

@Keep
data class SubConfig(
    val baseTk: String,
    val versionCode: Int,
    val isDebug: Boolean = false,
    val pageParam: ProductPageParam,
    @StyleRes val themeRes: Int = R.style.Subscribe,
    val flavor: String = "common",
    val isForceLoginPay: Boolean = true,
    val pushConfig: PushConfig? = null,
) {
    /**
     * Puts each property on its own line. This is the text init logs when isDebug is set.
     */
    override fun toString(): String {
        return "SubConfig(baseTk='$baseTk',\n versionCode=$versionCode,\n isDebug=$isDebug,\n pageParam=$pageParam,\n themeRes=$themeRes,\n flavor='$flavor',\n isForceLoginPay=$isForceLoginPay,\n pushConfig=$pushConfig )"
    }
}
