package welnevo

import com.google.gson.annotations.SerializedName

/**
 * One pivot level; its name's first letter tells the pivot (P), a resistance (R) or a support (S).
 * [label] is what the card shows above its [price].
 */
data class PivotLevel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("price") val price: PivotPrice? = null,
)

/** A pivot level's price, in rupees. */
data class PivotPrice(@SerializedName("value") val value: Double? = null)
