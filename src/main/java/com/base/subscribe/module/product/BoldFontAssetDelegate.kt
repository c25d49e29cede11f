/*
 * Makes Lottie draw all text in the system default bold typeface.
 */
package com.base.subscribe.module.product

import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

/**
 * Lottie 字体加粗
 */
class BoldFontAssetDelegate : FontAssetDelegate() {

    /**
     * The requested family, even null, is ignored.
     */
    override fun fetchFont(fontFamily: String?): Typeface {
        return Typeface.DEFAULT_BOLD
    }
}
