package app.selector.model

import com.valdano.base.section.model.SectionField
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields bind to the keys named in c_2, so renaming a property leaves its key unchanged.
 */
class SelectorWidgetModel : SectionField() {
    @c_2("sourceUrl")
    private var sourceUrl: String? = null

    @c_2("listGroups")
    private var listGroups: ArrayList<Any>? = null

    @c_2("selectedIconUrl")
    private var selectedIconUrl: String? = null

    @c_2("unselectedIconUrl")
    private var unselectedIconUrl: String? = null

    @c_2("enableSearch")
    private var enableSearch: Boolean = false

    @c_2("error")
    private var error: ErrorData? = null

    @c_2("defaultValue")
    private var defaultValue: List<String>? = null

    /**
     * showIcon and enableMultiSelect start true, while enableSearch starts false.
     */
    @c_2("showIcon")
    private var showIcon: Boolean = true

    @c_2("enableMultiSelect")
    private var enableMultiSelect: Boolean = true

    /**
     * Implements Serializable, so any added field must also be serializable.
     */
    data class ErrorData(
        @c_2("title") private val title: String? = null,
        @c_2("description") private val description: String? = null
    ) : Serializable
}
