/*
 * Renders an HTML string in a platform TextView hosted in Compose, so HTML links and bold runs
 * keep their styling. The factory builds and styles the TextView once, and update converts the
 * HTML with buildHtmlSpannable and reapplies both colors. Conversion parses the markup, optionally
 * cancels underlines over each link's range, then overlays black color and the font at
 * ResourceIds.boldFont on every plain bold run.
 */
package ape.text

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.theme.ApeTheme
import app.theme.fontFamilyFor as typefaceFor
import resources.ResourceIds

/**
 * Displays text represented in Html. Links are clickable and drawn in [color], bold tags are
 * drawn in black with the bold font. Link underlines are hidden unless [showLinkUnderlines] is set.
 */
@Composable
fun ApeHtmlText(
    modifier: Modifier = Modifier,
    html: String,
    onClick: () -> Unit = {},
    style: TextStyle = ApeTheme.typography.body,
    color: Color = ApeTheme.colors.tert,
    showLinkUnderlines: Boolean = false
) {
    // The factory runs only when the view is first created, while update also runs on later
    // recompositions, so the text and colors set there follow new arguments.
    AndroidView(
        factory = { context ->
            // Extra line spacing so the TextView follows the line height of the style
            val extraPadding = spToPixels(
                (style.lineHeight.value - style.fontSize.value - 3f).coerceAtLeast(0f).toInt(),
                context
            )
            TextView(context).apply {
                // TextView reads this plain number as sp, so it matches the unit of the style's
                // font size.
                textSize = style.fontSize.value
                setLineSpacing(extraPadding, 1f)
                applyColors(this, style.color, color)
                setOnClickListener { onClick() }
                // Only Center and End are mapped; Justify, Left, Right and unspecified alignment
                // all fall back to START.
                gravity = when (style.textAlign) {
                    TextAlign.Center -> Gravity.CENTER
                    TextAlign.End -> Gravity.END
                    else -> Gravity.START
                }
                // Without this movement method, URLSpan links are drawn but do not respond to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
                // A null fontWeight is treated as Normal before the font lookup.
                typeface = ResourcesCompat.getFont(context, typefaceFor(style.fontWeight ?: FontWeight.Normal))
            }
        },
        modifier = modifier,
        update = {
            it.text = buildHtmlSpannable(
                context = it.context,
                html = html,
                showLinkUnderlines = showLinkUnderlines
            )
            applyColors(it, style.color, color)
        }
    )
}

fun buildHtmlSpannable(
    context: Context,
    html: String,
    showLinkUnderlines: Boolean,
): Spannable {
    val spannable = fromHtml(html)
    if (!showLinkUnderlines) {
        removeLinkUnderlines(spannable)
    }
    // Both steps only add spans, so the parsed URLSpan and StyleSpan objects stay in place
    // underneath the overrides.
    applyBoldTypeface(
        context = context,
        spannable = spannable
    )
    return spannable
}

fun Typeface.createTypefaceSpan(): MetricAffectingSpan {
    // TypefaceSpan takes a Typeface only from API 28, so older versions use TypefaceSpan2 instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        typefaceSpan(this)
    } else {
        TypefaceSpan2(this)
    }
}

private fun fromHtml(html: String): Spannable {
    // Compact mode separates block elements with single line breaks; the cast lets the later steps
    // attach more spans to the parsed result.
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) as Spannable
}

private fun removeLinkUnderlines(spannable: Spannable) {
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    // Each link gets its own span that clears isUnderlineText when drawn, covering exactly the
    // link's start and end; text without links is left unchanged.
    spans.forEach { urlSpan ->
        val noUnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                tp.isUnderlineText = false
            }
        }
        spannable.setSpan(
            noUnderlineSpan,
            spannable.getSpanStart(urlSpan),
            spannable.getSpanEnd(urlSpan),
            0
        )
    }
}

private fun applyColors(view: TextView, defaultColor: Color, linkColor: Color) {
    view.setTextColor(defaultColor.toArgb())
    view.setLinkTextColor(linkColor.toArgb())
}

/**
 * Uses the display's scaled density, so the result grows with the user's font scale. For example,
 * lineHeight 20 sp and fontSize 14 sp give 3 sp of extra spacing, while 16 and 14 give -1, which
 * is clamped to 0.
 */
private fun spToPixels(spValue: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue.toFloat(),
        context.resources.displayMetrics
    )
}

private fun applyBoldTypeface(context: Context, spannable: Spannable) {
    // The non-null assertion throws if the font resource cannot be loaded.
    val normalTypeface = ResourcesCompat.getFont(context, ResourceIds.boldFont)!!
    val spans = spannable.getSpans(0, spannable.length, StyleSpan::class.java)
    for (span in spans) {
        // Only an exact BOLD match qualifies; a BOLD_ITALIC span has style 3 and is skipped.
        if (span.style == Typeface.BOLD) {
            spannable.setSpan(
                ForegroundColorSpan(android.graphics.Color.BLACK),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                0
            )
            spannable.setSpan(
                normalTypeface.createTypefaceSpan(),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                0
            )
        }
    }
}

/**
 * Kept in its own annotated function so the API 28 constructor is referenced only behind the
 * version check.
 */
@RequiresApi(Build.VERSION_CODES.P)
private fun typefaceSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
