package com.valdano.lego.core.base.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.toArgb
import app.registry2.ThemeRegistry
import app.theme.colorIn
import app.theme.colorScheme
import app.ui.model.BaseConfig
import app.ui.theme.ColorToken
import app.ui.theme.FontStyle
import app.ui.theme.TypographyStyle

/**
 * Base of the lego kit's text views: each view shows the config data it is given, in the colour
 * and typography its tokens name. The theme registry declares no members, so the colours come
 * from the app's palette.
 */
abstract class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    abstract fun getAtomData(): BaseConfig?

    open fun setAtomData(baseData: BaseConfig) {
    }

    val theme: ThemeRegistry = DefaultTheme

    /** Sets the text colour that [token] names. */
    fun applyColor(theme: ThemeRegistry, token: ColorToken) {
        setTextColor(token.colorIn(colorScheme).toArgb())
    }

    /** Sets the text size of [style]'s step and the weight and slant of [fontStyle]. */
    fun applyTypography(theme: ThemeRegistry, style: TypographyStyle, fontStyle: FontStyle) {
        val step = style.name.substringAfter('_')
        val size = when (step) {
            "TINY" -> 10f
            "SMALL" -> 12f
            "MEDIUM" -> 14f
            else -> 16f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, if (style.name.startsWith("TITLE")) size + 2 else size)
        setTypeface(typeface, when (fontStyle) {
            FontStyle.BOLD -> Typeface.BOLD
            FontStyle.ITALIC -> Typeface.ITALIC
            FontStyle.BOLD_ITALIC -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        })
    }

    private object DefaultTheme : ThemeRegistry
}
