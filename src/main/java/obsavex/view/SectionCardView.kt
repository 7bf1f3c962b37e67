/*
 * A ConstraintLayout card reads its styled attributes once at construction, then sets padding,
 * background and elevation from them. All visual changes go through updateAppearance, which runs
 * at init and again whenever cornerType is assigned. It applies the default card padding unless
 * customPadding is set. It uses the custom drawable only when the flag is on and a drawable was
 * supplied; otherwise it picks a corner-type drawable. Corner types 1 and 2 keep the card
 * elevation, while 0 and 3 set it to zero.
 */
package obsavex.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import j21.Dimens
import j21.Drawables
import j21.Styleable

class SectionCardView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var customPadding = false

    private var useCustomBackground = false

    // Written directly while reading attributes so the setter's refresh is not triggered
    private var cornerTypeValue = 2
    /**
     * Assigning this reruns updateAppearance, so the default padding is also reapplied unless
     * customPadding is set.
     */
    var cornerType: Int
    get() = cornerTypeValue
    set(value) {
        cornerTypeValue = value
        updateAppearance()
    }

    private var customBackground: Drawable? = null

    init {
        readAttributes(attrs)
    }

    private fun applyElevation() {
        elevation = context.resources.getDimension(Dimens.cardElevation)
    }

    private fun applyCustomBackground() {
        background = customBackground
    }

    private fun applyCornerBackground() {
        // There is no else branch, so a value outside 0 to 3, such as 5, leaves the current
        // background and elevation unchanged.
        when (cornerType) {
            0 -> {
                background = ContextCompat.getDrawable(context, Drawables.cornerType0)
                clearElevation()
            }

            1 -> {
                background = ContextCompat.getDrawable(context, Drawables.cornerType1)
                applyElevation()
            }

            2 -> {
                background = ContextCompat.getDrawable(context, Drawables.cornerType2)
                applyElevation()
            }

            3 -> {
                background = ContextCompat.getDrawable(context, Drawables.cornerType3)
                clearElevation()
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, Styleable.SectionCardView, 0, 0).apply {
            // The default of 2 matches the field's initial value, so omitting the attribute
            // behaves the same as not reading it.
            cornerTypeValue = getInt(Styleable.cornerType, 2)
            customPadding = getBoolean(Styleable.customPadding, false)
            useCustomBackground = getBoolean(Styleable.useCustomBackground, false)
            // This must be read before updateAppearance runs, because the check there depends on
            // it.
            customBackground = getDrawable(Styleable.customBackground)

            // This lets children draw into the padding area that updateAppearance adds.
            clipToPadding = false
            updateAppearance()
        }
    }

    private fun updateAppearance() {

        // When customPadding is true, the view keeps whatever padding the layout or caller set.
        if (!customPadding) {
            val cardVerticalPadding = context.resources.getDimensionPixelOffset(Dimens.cardVerticalPadding)
            val cardHorizontalPadding =
                context.resources.getDimensionPixelOffset(Dimens.cardHorizontalPadding)
            setPadding(
                cardHorizontalPadding,
                cardVerticalPadding,
                cardHorizontalPadding,
                cardVerticalPadding
            )
        }

        // If the flag is on but no drawable was given, the view falls back to the corner-type
        // background.
        if (useCustomBackground && customBackground != null) {
            applyCustomBackground()
        } else {
            applyCornerBackground()
        }
    }

    private fun clearElevation() {
        elevation = 0f
    }

    companion object
}
