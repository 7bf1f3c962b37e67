/*
 * Exposes the groupedShareholdings JSON array as items, a nullable WelneVoShareHoldingItem list.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoShareHoldingWidgetModel(
    @SerializedName("groupedShareholdings")
    val items: List<WelneVoShareHoldingItem>?,
)
