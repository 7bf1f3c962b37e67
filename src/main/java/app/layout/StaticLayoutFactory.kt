/*
 * Builds StaticLayout instances from named arguments with defaults, and checks whether a built
 * layout fits. Both jobs go to one shared layout engine, held for the object's lifetime. build
 * first packs every argument into StaticLayoutParams, whose checks run before the engine is
 * reached, and then returns whatever the engine lays out.
 */
package app.layout

import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

object StaticLayoutFactory {

    private val engine: LayoutEngine = DefaultLayoutEngine()

    /**
     * By default the whole text is used, with no practical line limit, no ellipsis, and an
     * ellipsis width equal to the layout width. The direction and alignment defaults are taken
     * from LayoutDefaults on each call. A range such as start 5 and end 3, or a negative width,
     * throws IllegalArgumentException before any layout work is done.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun build(
        text: CharSequence,
        start: Int = 0,
        end: Int = text.length,
        paint: TextPaint,
        width: Int,
        textDir: TextDirectionHeuristic = LayoutDefaults.defaultTextDirection(),
        alignment: Layout.Alignment = LayoutDefaults.defaultAlignment(),
        maxLines: Int = Int.MAX_VALUE,
        ellipsize: TextUtils.TruncateAt? = null,
        ellipsizedWidth: Int = width,
        lineSpacingAdd: Float = 0f,
        lineSpacingMultiplier: Float = 1f,
        hyphenationFrequency: Int = 0,
        includePad: Boolean = false,
        useLineSpacingFromFallbacks: Boolean = true,
        breakStrategy: Int = 0,
        leftIndent: Int = 0,
        rightIndent: Int = 0,
        justificationMode: Int = 0,
        leftIndents: IntArray? = null,
        rightIndents: IntArray? = null
    ): StaticLayout {
        val params = StaticLayoutParams(
            text = text,
            start = start,
            end = end,
            paint = paint,
            width = width,
            textDirection = textDir,
            alignment = alignment,
            maxLines = maxLines,
            ellipsize = ellipsize,
            ellipsizedWidth = ellipsizedWidth,
            lineSpacingAdd = lineSpacingAdd,
            lineSpacingMultiplier = lineSpacingMultiplier,
            hyphenationFrequency = hyphenationFrequency,
            includePad = includePad,
            useLineSpacingFromFallbacks = useLineSpacingFromFallbacks,
            breakStrategy = breakStrategy,
            leftIndent = leftIndent,
            rightIndent = rightIndent,
            justificationMode = justificationMode,
            leftIndents = leftIndents,
            rightIndents = rightIndents
        )
        return engine.layout(params)
    }

    /**
     * Passes the layout and the flag straight to the same engine, which decides what fitting
     * means.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun fitsLayout(layout: StaticLayout, useBoundsForWidth: Boolean): Boolean {
        return engine.fitsLayout(layout, useBoundsForWidth)
    }
}
