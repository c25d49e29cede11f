/*
 * Logs the current product's tag under the MultProductFragment log tag and does nothing else.
 */
package app.sub

object SkuTagLogger : (String) -> Unit {
    override fun invoke(tag: String) {
        Logger2.c("MultProductFragment", "updatePayWay() 当前商品的特征值 => $tag")
    }
}
