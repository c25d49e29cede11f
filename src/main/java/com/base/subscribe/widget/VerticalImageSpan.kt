package com.base.subscribe.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centred on the text line instead of sitting on the baseline (the help icon at the
 * end of the protocol line). The drawable is drawn at its intrinsic size.
 */
class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    init {
        // Bounds are set once here; getSize and draw both use them.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            // Example: ascent -30, descent 8 give height 38 and centre -11; a 20px icon gets
            // ascent -21, descent -1.
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = centerY - bounds.height() / 2
            fm.top = fm.ascent
            fm.descent = centerY + bounds.height() / 2
            fm.bottom = fm.descent
        }
        // The bounds start at 0, so right is the intrinsic width.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        // Centres the icon between the line's top and bottom instead of resting it on the baseline
        // y.
        val transY = (bottom - top - d.bounds.height()) / 2 + top
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
