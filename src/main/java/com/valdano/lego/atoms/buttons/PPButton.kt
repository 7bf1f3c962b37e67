package com.valdano.lego.atoms.buttons

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.button.PPButtonData
import app.ui.button.Size
import app.ui.button.Tier
import app.util2.DimensionConverter
import app.ui.image.ValueExtractor
import app.ui.image.resolveSpacing
import app.ui.model.BaseConfig
import app.ui.model.TextDataModel
import app.ui.theme.ColorToken
import app.ui.theme.FontStyle
import app.ui.theme.TextSize
import app.ui.theme.TypographyStyle
import com.valdano.lego.core.base.views.BaseTextView

/**
 * [PPButton] is a customizable button component that extends [BaseTextView].
 *
 * This button can display text and an optional icon, and it supports different button types
 * (such as primary and secondary), as well as height variations.
 * It can also be disabled or enabled based on the associated data configuration.
 *
 * The button's appearance is dynamically adjusted based on the [PPButtonData] provided via the `setAtomData` method,
 * including its text, background, icon, and padding.
 *
 * Example usage:
 *
 * ```
 * val button = PPButton(context, null)
 * button.setTextInternal("Click Me")
 * button.setButtonType(Tier.PRIMARY)
 * button.setButtonHeight(Size.FORTY_EIGHT)
 * button.setDisabled(false)
 * ```
 * @see BaseTextView
 * @see PPButtonData
 */
class PPButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTextView(context, attrs, defStyleAttr) {

    private var atomData: PPButtonData
    /**
     * Holds the last non-empty text passed to setText; null or empty text leaves it unchanged.
     */
    private var text: String? = null

    /**
     * Layers of the button background: a shape drawn below the rounded background.
     */
    private val backgroundDrawable: GradientDrawable = GradientDrawable()
    private val shapeDrawable: ShapeDrawable = ShapeDrawable()
    /**
     * Index 0 (shapeDrawable) is drawn below index 1 (backgroundDrawable), and the layer insets in
     * applyBackground rely on this order.
     */
    private val layerDrawable: LayerDrawable = LayerDrawable(
        arrayOf(shapeDrawable, backgroundDrawable)
    )
    private val padding = Rect()

    private var textColorToken: ColorToken = ColorToken.TEXT_LITE

    override fun getAtomData(): PPButtonData {
        return atomData
    }

    /**
     * refresh runs during construction, so bindData sees the default data here: text is still null
     * at this point.
     */
    init {
        this.atomData = PPButtonData(TextDataModel())
        isAllCaps = true
        atomData.textData = TextDataModel(text)
        refresh()
    }

    /**
     * Returns the size of the icon based on the button's height.
     *
     * @return The size of the icon as an integer, which is determined by the button height.
     *
     * @see iconPaddingLeft
     */
    private val iconSize: Int
        private get() {
            return when (atomData.buttonHeight) {
                Size.FIFTY_SIX -> DimensionConverter.toPixels(18, context)
                Size.FORTY_EIGHT -> DimensionConverter.toPixels(16, context)
                else -> DimensionConverter.toPixels(14, context)
            }
        }
    /**
     * Changes only the default text of the existing model; the overloads below replace the whole
     * model.
     */
    internal fun setTextInternal(text: String){
        atomData.textData.defaultText = text
        refresh()
    }
    internal fun setTextInternal(textDataModel: TextDataModel){
        atomData.textData = textDataModel
        refresh()
    }
    internal fun setTextDataInternal(textData: TextDataModel){
        atomData.textData = textData
        refresh()
    }

    /**
     * Returns the left padding size for the icon based on the button's height.
     *
     * @return The left padding size for the icon as an integer, determined by the button height.
     *
     * @see iconSize
     */
    private val iconPaddingLeft: Int
        private get() {
            return when (atomData.buttonHeight) {
                Size.FIFTY_SIX -> DimensionConverter.toPixels(14, context)
                Size.FORTY_EIGHT -> DimensionConverter.toPixels(12, context)
                else -> DimensionConverter.toPixels(10, context)
            }
        }

    /**
     * Applies the background drawable based on the button's height and type.
     *
     * @param token The color token used for styling the button's background.
     * @param elevation The elevation value for the button.
     */
    private fun applyBackground(token: ColorToken, elevation: Int) {
        // 0 gives square corners for the 56 size; 100 rounds the ends of the smaller sizes.
        backgroundDrawable.cornerRadius = when (atomData.buttonHeight) {
            Size.FIFTY_SIX -> 0f
            else -> 100f
        }
        if (atomData.buttonHeight == Size.FIFTY_SIX) {
            if (atomData.buttonType == Tier.SECONDARY) {
                backgroundDrawable.setColor(Color.parseColor("#FFFFFF"))
                shapeDrawable.paint.color = Color.parseColor("#29263238")
                // The shape ends 3px above the bottom and the white layer starts 3px below the
                // top. Only a 3px strip of the shape shows, along the top edge.
                layerDrawable.setLayerInset(0, 0, 0, 0, 3)
                layerDrawable.setLayerInset(1, 0, 3, 0, 0)
                background = layerDrawable
                return
            }
        }
        theme
        throw NullPointerException()
    }


    /**
     * Applies the button's icon, if one is set, using the given color token.
     *
     * @see iconSize
     */
    private fun applyIcon(token: ColorToken) {
        // With no icon, nothing is applied and the token is unused.
        if (atomData.icon == null) return
        val iconWidth = iconSize
        val iconHeight = iconSize
        val drawable = atomData.icon!!
        theme
        throw NullPointerException()
    }


    /**
     * Applies text-related styles such as typography, color, and padding based on the button's attributes.
     *
     * @param token The color token used for text colors.
     * @param style The typography style to apply to the button's text.
     *
     * This function sets the text color, font style, and padding based on the provided attributes and applies
     * them to the button. The button's height is also adjusted accordingly.
     *
     * @see applyColor
     * @see applyTypography
     * @see setPadding
     */
    private fun applyTextStyle(token: ColorToken, style: TypographyStyle) {
        applyColor(theme, token)
        // Horizontal padding comes from the X_LARGE spacing. The vertical padding is 0 because the
        // height is fixed below and gravity centres the text.
        val spacing = getContext().resolveSpacing(TextSize.X_LARGE, theme)
        this.setPadding(spacing, 0, spacing, 0)
        applyTypography(theme, style, FontStyle.BOLD)
        this.gravity = Gravity.CENTER
        // buttonHeight.value is converted to pixels, so the height follows the Size enum and not
        // the text.
        this.setHeight(DimensionConverter.toPixels(atomData.buttonHeight.value, context))
    }

    /**
     * Binds the data to the button view, configuring appearance, state, and interactions based on the provided data.
     *
     * @see PPButtonData
     */
    private fun bindData() {
        // Goes through the setText override, which records the value in text when it is non-empty.
        setText(ValueExtractor.INSTANCE.extractValue(atomData.textData))
        var token = ColorToken.TRANSPARENT
        var style = TypographyStyle.PARAGRAPH_SMALL
        var elevation = 0
        // Apply type-specific colors and elevation
        when {
            atomData.buttonType == Tier.PRIMARY -> {
                // Use Disabled color here
                token = if (atomData.isDisabled) ColorToken.UI_DISABLED else ColorToken.UI_BRAND
                textColorToken =
                    if (atomData.isDisabled) ColorToken.TEXT_MEDIUM else ColorToken.TEXT_LITE
            }
            atomData.buttonType == Tier.SECONDARY && atomData.buttonHeight != Size.FIFTY_SIX -> {
                textColorToken =
                    if (atomData.isDisabled) ColorToken.TEXT_DISABLED else ColorToken.UI_BRAND
                elevation = 3
            }
            else -> {
                textColorToken =
                    if (atomData.isDisabled) ColorToken.TEXT_DISABLED else ColorToken.UI_BRAND
            }
        }
        // The style is chosen by height alone, replacing the initial PARAGRAPH_SMALL.
        style = when (atomData.buttonHeight) {
            Size.FIFTY_SIX -> TypographyStyle.PARAGRAPH_LARGE
            Size.FORTY_EIGHT -> TypographyStyle.PARAGRAPH_MEDIUM
            else -> TypographyStyle.PARAGRAPH_SMALL
        }
        // A null listener is skipped, so any listener already on the view stays in place.
        if (atomData.clickListener != null) {
            setOnClickListener(atomData.clickListener)
        }
        // Calls super directly so the enabled state always mirrors isDisabled.
        super.setEnabled(!atomData.isDisabled)
        // The background is applied first, then the text style sets the text colour. The icon last
        // uses the same textColorToken computed above.
        applyBackground(token, elevation)
        applyTextStyle(textColorToken, style)
        applyIcon(textColorToken)
    }

    /**
     * Called when the view is attached to a window.<br>
     * This method refreshes the button by calling `refresh()` to ensure that the button's data
     * is properly bound and displayed when it is attached to the window.
     *
     * @see refresh
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds on attach so the styling is applied again with the view's current context.
        refresh()
    }

    /**
     * Measures the view and its content to determine the measured width and height.
     * <br>It first calls the superclass's `onMeasure()` method and then reapplies the icon
     * with the current text color token.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-applies the icon after each measure, using the token saved by the last bindData.
        applyIcon(textColorToken)
    }

    /**
     * Sets the button's data and configuration based on the provided atom data.
     *
     * @param baseData The base configuration data for the button, typically a type of [PPButtonData].
     * This method casts the provided data to [PPButtonData] and assigns it to the `atomData` property.
     *
     * @see PPButtonData
     * @see refresh
     */
    override fun setAtomData(baseData: BaseConfig) {
        super.setAtomData(baseData)
        // Throws ClassCastException for any BaseConfig that is not PPButtonData.
        atomData = baseData as PPButtonData
        refresh()
    }

    /**
     * === Methods for setting button data ===
     */
    internal fun setButtonHeight(buttonHeight: Size) {
        atomData.buttonHeight = buttonHeight
        refresh()
    }

    internal fun setButtonIcon(drawable: Drawable) {
        atomData.icon = drawable
        refresh()
    }

    internal fun setButtonType(buttonType: Tier) {
        atomData.buttonType = buttonType
        refresh()
    }

    internal fun setDisabled(isDisabled: Boolean) {
        atomData.isDisabled = isDisabled
        refresh()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Stores the listener in the data first, so the next bindData registers it again.
        atomData.clickListener = listener
        super.setOnClickListener(listener)
    }

    override fun setText(sequence: CharSequence?, type: TextView.BufferType?) {
        super.setText(sequence, type)
        // Null or empty text does not overwrite the last recorded value.
        if (sequence != null && sequence.isNotEmpty()) {
            text = sequence.toString()
        }
    }

    /**
     * Refreshes the button's appearance and state by rebinding the data.
     *
     * This method triggers a call to `bindData()` to ensure the button's UI reflects
     * the most up-to-date values from its associated data model ([atomData]).
     *
     * Example of usage:
     * ```
     * button.refresh()  // Refreshes the button's UI based on its current data model.
     * ```
     *
     * @see bindData
     */
    fun refresh() {
        bindData()
    }

    companion object
}
