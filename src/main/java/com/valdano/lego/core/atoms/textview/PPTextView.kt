package com.valdano.lego.core.atoms.textview

import android.content.Context
import android.util.AttributeSet
import app.ui.model.BaseConfig
import com.valdano.lego.core.base.views.BaseTextView

/**
 * The lego kit's text view: it keeps the config data it is given.
 */
class PPTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTextView(context, attrs, defStyleAttr) {

    private var atomData: BaseConfig? = null

    override fun getAtomData(): BaseConfig? = atomData

    override fun setAtomData(baseData: BaseConfig) {
        atomData = baseData
    }
}
