/*
 * Asks the single-product fragment to load its data, passing true each time.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

/**
 *
 * 初始化
 *
 */
class InitDataAction(private val fragment: SingleProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.initData(true)
    }
}
