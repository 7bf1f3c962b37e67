/*
 * Holds a button's display settings (text, tier, height, disabled flag, icon and click listener)
 * as mutable properties, each with a default except the text. equals, hashCode and toString are
 * written by hand over exactly these six properties, which gives value equality while the class
 * still extends BaseConfig.
 */
package app.ui.button

import android.graphics.drawable.Drawable
import android.view.View
import app.ui.model.BaseConfig
import app.ui.model.TextDataModel

class PPButtonData(
    var textData: TextDataModel,
    var buttonType: Tier = Tier.PRIMARY,
    var buttonHeight: Size = Size.THIRTY_TWO,
    var isDisabled: Boolean = false,
    var icon: Drawable? = null,
    var clickListener: View.OnClickListener? = null
) : BaseConfig() {

    /**
     * Icon and listener are compared with their own equals, so buttons holding different listener
     * objects are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPButtonData) return false
        if (textData != other.textData) return false
        if (buttonType != other.buttonType) return false
        if (buttonHeight != other.buttonHeight) return false
        if (isDisabled != other.isDisabled) return false
        if (icon != other.icon) return false
        if (clickListener != other.clickListener) return false
        return true
    }

    /**
     * Uses the same six fields as equals, with a multiplier of 31, so equal objects hash alike.
     * Because every field is a var, changing one after the object is put in a hash-based set or
     * map changes its hash.
     */
    override fun hashCode(): Int {
        var result = textData.hashCode()
        result = 31 * result + buttonType.hashCode()
        result = 31 * result + buttonHeight.hashCode()
        result = 31 * result + (if (isDisabled) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (clickListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PPButtonData(textData=$textData, buttonType=$buttonType, buttonHeight=$buttonHeight, isDisabled=$isDisabled, icon=$icon, clickListener=$clickListener)"
    }
}
