/*
 * Builds a FlowLayout of clickable TextView buttons, one per SectionValue that has a display name,
 * and keeps their selected state in isButtonSelectedArray. Defaults, limits and the error message
 * are meant to be set before setButtonTextArray, which creates the buttons and applies the
 * starting selection. A click either acts as single choice, when both limits are 1, or toggles
 * within maxSelectionAllowed, showing a Toast with errorMessage when the limit is reached.
 * Selection is shown by recolouring the fill and stroke of each button's GradientDrawable
 * background.
 */
package obsavex.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.ui.ThemeAttributes
import com.valdano.base.section.model.SectionValue
import res.ClickVMType
import res.ColorResources
import ui.view.ViewUtils

class MultiButtonFlowLayout(context: Context, attrs: AttributeSet?) :
    FlowLayout(context, attrs) {
    /**
     * Indexed the same as the filtered name list and isButtonSelectedArray.
     */
    private lateinit var buttonArray: Array<TextView?>
    private lateinit var isButtonSelectedArray: Array<Boolean>
    /**
     * Number of selected buttons, compared with maxSelectionAllowed when toggling.
     */
    private var selectedCount = 0
    private var errorMessage = ""
    private var maxSelectionAllowed = 1
    /**
     * Read only by the single-choice check in onButtonClick.
     */
    private var minSelectionAllowed = 1

    fun setActionHandler(actionHandler: ActionHandler) {
        // The handler is currently not used.
    }

    fun setButtonTextArray(values: List<SectionValue>) {
        val nameList: MutableList<String> = ArrayList()
        for (sectionValue: SectionValue in values) {
            val displayCodeName = sectionValue.displayCodeName
            // Values without a display name are skipped, so button indices follow the filtered
            // list rather than values.
            if(displayCodeName == null){
                continue
            }
            nameList.add(displayCodeName)
        }
        // An array given earlier through setDefaultSelectedItems is kept; otherwise every button
        // starts unselected.
        if (!::isButtonSelectedArray.isInitialized) {
            this.isButtonSelectedArray = Array(nameList.size) { false }
        }
        setUpView(nameList)
    }

    fun setDefaultSelectedItems(selectedItems: Array<Boolean>) {
        this.isButtonSelectedArray = selectedItems
    }

    fun setErrorMessage(message: String) {
        errorMessage = message
    }

    fun setMaxSelectionAllowed(maxSelection: Int) {
        maxSelectionAllowed = maxSelection
    }

    fun setMinSelectionAllowed(minSelection: Int) {
        minSelectionAllowed = minSelection
    }

    private fun setUpView(dataList: List<String>) {
        buttonArray = arrayOfNulls(dataList.size)
        // Recounted from the starting selection as the buttons are built.
        selectedCount = 0
        for (index in dataList.indices) {

            val button = createButton(dataList[index], index)

            buttonArray[index] = button

            if (isButtonSelectedArray[index]) {
                // selectButton reads buttonArray, so the button has to be stored before this call.
                selectButton(index)
                selectedCount++
            } else {
                deselectButton(index)
            }

            addView(button)
        }
    }

    /**
     * Each button gets an outlined rectangle with an accent stroke; selectButton and
     * deselectButton later set its fill.
     */
    private fun createButton(text: String, position: Int): TextView {
        val b = TextView(context)

        val button_padding = ViewUtils.dpToPx(4, context)
        val button_padding_inner = ViewUtils.dpToPx(8, context)
        val corner_rad = ViewUtils.dpToPx(3, context)
        val min_width = ViewUtils.dpToPx(64, context)
        val min_height = ViewUtils.dpToPx(28, context)

        b.setPadding(button_padding_inner, button_padding, button_padding_inner, button_padding)

        b.text = text
        b.minWidth = min_width
        b.minHeight = min_height
        b.textAlignment = View.TEXT_ALIGNMENT_CENTER
        b.gravity = Gravity.CENTER
        // The captured position is the index into both arrays.
        b.setOnClickListener { v -> onButtonClick(position) }

        TextViewCompat.setTextAppearance(b, ClickVMType.buttonTextAppearance)

        val bd = GradientDrawable()

        bd.shape = GradientDrawable.RECTANGLE
        bd.setStroke(3, ThemeAttributes.resolveColor(context, android.R.attr.colorAccent))
        bd.cornerRadius = corner_rad.toFloat()

        b.background = bd

        return b
    }

    private fun selectButton(index: Int) {
        setButtonSelected(index, true)
        val button = buttonArray[index]
        if (button != null) {
            // The cast holds because createButton always sets a GradientDrawable background.
            val bd = button.background as GradientDrawable

            bd.setColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.buttonSelected
                )
            )
            bd.setStroke(
                1,
                ContextCompat.getColor(
                    context,
                    ColorResources.buttonSelected
                )
            )

            button.background = bd
            button.setTextColor(ContextCompat.getColor(context, ColorResources.buttonSelectedText))
        }
    }

    private fun deselectButton(index: Int) {
        setButtonSelected(index, false)
        val button = buttonArray[index]
        if (button != null) {
            val bd = button.background as GradientDrawable
            bd.setColor(ContextCompat.getColor(context, ColorResources.buttonBackground))
            // Puts back the accent stroke of width 3 that selectButton replaced with a thin stroke
            // in the selected colour.
            bd.setStroke(3, ThemeAttributes.resolveColor(context, android.R.attr.colorAccent))

            button.background = bd
            button.setTextColor(ThemeAttributes.resolveColor(context, android.R.attr.colorAccent))
        }
    }

    private fun setButtonSelected(index: Int, isSelected: Boolean) {
        isButtonSelectedArray[index] = isSelected
    }

    private fun onButtonClick(index: Int) {
        // In single-choice mode the clicked button is selected and all others cleared, so clicking
        // the selected button keeps it selected.
        if (maxSelectionAllowed == 1 && minSelectionAllowed == 1) {
            for (i in buttonArray.indices) {
                if (i == index) {
                    selectButton(i)
                } else {
                    deselectButton(i)
                }
            }
            selectedCount = 1
        } else {
            toggleSelection(index)
        }
    }

    private fun toggleSelection(index: Int) {
        // A deselect is always accepted; a select is accepted only below the maximum, so with max
        // 2 and two selected a third click only shows the Toast.
        if (isButtonSelectedArray[index]) {
            deselectButton(index)
            selectedCount -= 1
        } else if (selectedCount < maxSelectionAllowed) {
            selectButton(index)
            selectedCount += 1
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    interface ActionHandler
}
