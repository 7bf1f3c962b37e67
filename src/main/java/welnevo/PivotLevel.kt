package welnevo

import com.google.gson.annotations.SerializedName

/**
 * One pivot level; its name's first letter tells the pivot (P), a resistance (R) or a support (S).
 */
data class PivotLevel(
    @SerializedName("name") val name: String? = null
)
