/*
 * Holds the arguments for one StaticLayout build and rejects bad ranges and sizes when it is
 * constructed. A failed check throws IllegalArgumentException, so any instance has 0 ≤ start ≤ end
 * ≤ text length, and non-negative maxLines, widths and added line spacing.
 */
package app.layout

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Arguments for building a StaticLayout.
 */
internal class StaticLayoutParams(
    val text: CharSequence,
    val start: Int,
    val end: Int,
    val paint: TextPaint,
    val width: Int,
    val textDirection: TextDirectionHeuristic,
    val alignment: Layout.Alignment,
    val maxLines: Int,
    val ellipsize: TextUtils.TruncateAt?,
    val ellipsizedWidth: Int,
    val lineSpacingAdd: Float,
    val lineSpacingMultiplier: Float,
    val hyphenationFrequency: Int,
    val includePad: Boolean,
    val useLineSpacingFromFallbacks: Boolean,
    val breakStrategy: Int,
    val leftIndent: Int,
    val rightIndent: Int,
    val justificationMode: Int,
    val leftIndents: IntArray?,
    val rightIndents: IntArray?
) {
    init {
        // Basic defensive checks
        require(start in 0..end)
        // With text of length 10, end 10 passes and end 11 fails.
        require(end in 0..text.length)
        require(maxLines >= 0)
        require(width >= 0)
        require(ellipsizedWidth >= 0)
        require(lineSpacingAdd >= 0f)
    }
}
