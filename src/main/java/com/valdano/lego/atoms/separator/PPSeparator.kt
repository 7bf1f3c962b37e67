/*
 * A full-width horizontal separator view whose height comes from its PPSeparatorData. setAtomData
 * and setSeparatorType both update atomData and then call refresh, which invalidates the view so
 * that onDraw runs again.
 */
package com.valdano.lego.atoms.separator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.valdano.lego.core.base.views.BaseView
import app.util2.DimensionConverter
import app.list.ListItemType
import app.list.PPSeparatorData
import app.ui.model.BaseConfig

class PPSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseView(context, attrs, defStyleAttr) {

    override fun getAtomData(): PPSeparatorData {
        return atomData
    }

    /**
     * Starts as a default PPSeparatorData, so onMeasure can read a height before setAtomData is
     * ever called.
     */
    private var atomData: PPSeparatorData = PPSeparatorData()

    private fun getSeparatorHeight() =
        DimensionConverter.toPixels(atomData.separatorHeightInDp, context)

    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawing needs the theme, which is null here
        when (atomData.separatorType) {
            ListItemType.SECTION -> {
                getTheme()
                throw NullPointerException()
            }
            ListItemType.ITEM -> {
                getTheme()
                throw NullPointerException()
            }
        }
    }

    /**
     * The width is the spec size whatever its mode. The height ignores the height spec and is
     * separatorHeightInDp converted to pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = getSeparatorHeight()
        setMeasuredDimension(width, height)
    }

    override fun setAtomData(atomData: BaseConfig) {
        super.setAtomData(atomData)
        // Any BaseConfig that is not a PPSeparatorData fails this cast with a ClassCastException.
        this.atomData = atomData as PPSeparatorData
        refresh()
    }

    /**
     * Changes the current data object in place rather than replacing it, so the object returned by
     * getAtomData sees the new type.
     */
    internal fun setSeparatorType(separatorType: ListItemType) {
        atomData.separatorType = separatorType
        refresh()
    }

    companion object
}
