/*
 * Defines a metric-affecting span that puts one fixed typeface on the paint, both when text is
 * measured and when it is drawn.
 */
package ape.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A span that modifies the typeface
 *
 */
class TypefaceSpan2(private val font: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = font
    }

    /**
     * Setting it here as well keeps the measured widths consistent with the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = font
    }
}
