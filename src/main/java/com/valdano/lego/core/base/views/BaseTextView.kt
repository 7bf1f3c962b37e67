package com.valdano.lego.core.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.registry2.ThemeRegistry
import app.ui.model.BaseConfig
import app.ui.theme.ColorToken
import app.ui.theme.FontStyle
import app.ui.theme.TypographyStyle

/**
 * Base of the lego kit's text views (buttons): like [BaseView], each view shows the config data it
 * is given, and its colours and type come from the theme, which is not installed ([theme] is null).
 */
abstract class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    abstract fun getAtomData(): BaseConfig?

    open fun setAtomData(atomData: BaseConfig) {
    }

    val theme: ThemeRegistry?
        get() = null

    /** Colours the text with the theme's value of [token]; with no theme it throws. */
    fun applyColor(theme: ThemeRegistry?, token: ColorToken) {
        requireNotNull(theme) { "no theme for $token" }
    }

    /** Sets the theme's size and font of [style] in [font]; with no theme it throws. */
    fun applyTypography(theme: ThemeRegistry?, style: TypographyStyle, font: FontStyle) {
        requireNotNull(theme) { "no theme for $style $font" }
    }
}
