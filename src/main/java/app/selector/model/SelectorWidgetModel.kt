/*
 * Carries a selector section's settings as a SectionField whose private fields are filled from
 * serialized keys, with no getters or setters in the class itself; the nested ErrorData holds an
 * optional title and description and is declared Serializable on its own.
 */
package app.selector.model

import com.valdano.base.section.model.SectionField
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Fields bind to the keys named in SerializedName, so renaming a property leaves its key unchanged.
 */
class SelectorWidgetModel : SectionField() {
    @SerializedName("sourceUrl")
    private var sourceUrl: String? = null

    @SerializedName("listGroups")
    private var listGroups: ArrayList<Any>? = null

    @SerializedName("selectedIconUrl")
    private var selectedIconUrl: String? = null

    @SerializedName("unselectedIconUrl")
    private var unselectedIconUrl: String? = null

    @SerializedName("enableSearch")
    private var enableSearch: Boolean = false

    @SerializedName("error")
    private var error: ErrorData? = null

    @SerializedName("defaultValue")
    private var defaultValue: List<String>? = null

    /**
     * Starts true like enableMultiSelect, while enableSearch starts false, so an instance whose
     * fields are never set shows icons and allows several picks.
     */
    @SerializedName("showIcon")
    private var showIcon: Boolean = true

    @SerializedName("enableMultiSelect")
    private var enableMultiSelect: Boolean = true

    data class ErrorData(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("description") private val description: String? = null
    ) : Serializable
}
