package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is reasons but its tag is "reason"; the list may be null.
 */
data class Context(@c_2("reason") val reasons: List<String>?)
