package com.valdano.base.ui.view.dateEditText

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The section forms' date field: a text input that the date widgets' layouts hold.
 */
class DateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs)
