/*
 * Section field carrying optional badge text, Gson-mapped from key badgeText.
 */
package badge

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class BadgeSection : SectionField() {
    @SerializedName("badgeText")
    private var badgeText: String? = null
}
