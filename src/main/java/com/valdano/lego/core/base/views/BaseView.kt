package com.valdano.lego.core.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.registry2.ThemeRegistry
import app.ui.model.BaseConfig

/**
 * Base of the lego kit's drawn views: each view draws the config data it is given. No theme is
 * installed for these views, so getTheme() returns null.
 */
abstract class BaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    abstract fun getAtomData(): BaseConfig?

    open fun setAtomData(atomData: BaseConfig) {
    }

    fun getTheme(): ThemeRegistry? = null
}
