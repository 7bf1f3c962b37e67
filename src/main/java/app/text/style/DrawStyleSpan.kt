/*
 * Lets Compose fill and stroke styles control how Android draws a span of text. When the span is
 * drawn, updateDrawState sets the paint to fill or stroke. For a stroke it also copies the width,
 * miter limit, join, cap and path effect, translating the cap and join through the two private
 * helpers.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DrawStyleSpan(
    private val drawStyle: DrawStyle
) : CharacterStyle(),
    UpdateAppearance {

    /**
     * Any cap outside the three known values falls back to BUTT.
     */
    private fun StrokeCap.toStrokeCap(): Paint.Cap {
        return when (this) {
            StrokeCap.Companion.Butt -> Paint.Cap.BUTT
            StrokeCap.Companion.Round -> Paint.Cap.ROUND
            StrokeCap.Companion.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * Unrecognised joins fall back to MITER.
     */
    private fun StrokeJoin.toStrokeJoin(): Paint.Join {
        return when (this) {
            StrokeJoin.Companion.Miter -> Paint.Join.MITER
            StrokeJoin.Companion.Round -> Paint.Join.ROUND
            StrokeJoin.Companion.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    /**
     * A null paint is ignored, and a DrawStyle that is neither Fill nor Stroke leaves the paint
     * unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.let {
            when (drawStyle) {
                Fill -> it.style = Paint.Style.FILL
                is Stroke -> {
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = drawStyle.width
                    it.strokeMiter = drawStyle.miter
                    it.strokeJoin = drawStyle.join.toStrokeJoin()
                    it.strokeCap = drawStyle.cap.toStrokeCap()
                    // A stroke with no path effect clears any effect already set on the paint.
                    it.pathEffect = drawStyle.pathEffect?.let {
                        it.asAndroidPathEffect()
                    }
                }
                else -> Unit
            }
        }
    }
}
