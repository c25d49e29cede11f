/*
 * Clickable text span that draws its link in one fixed color, without underline or shadow;
 * subclasses only supply onClick.
 */
package app.sub

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class BaseLinkSpan(
    private val color: Int
) : ClickableSpan() {

    // Default link color
    constructor() : this(0xFF2782FF.toInt())

    // Grey link color
    constructor(marker: Any?) : this(Color.parseColor("#666666"))

    /**
     * Final, so every subclass keeps this styling; the color set here replaces the link color that
     * super applies.
     */
    final override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
