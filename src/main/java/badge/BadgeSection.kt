package badge

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

/**
 * Adds one optional field, badgeText, to those inherited from SectionField.
 */
class BadgeSection : SectionField() {
    @c_2("badgeText")
    private var badgeText: String? = null
}
