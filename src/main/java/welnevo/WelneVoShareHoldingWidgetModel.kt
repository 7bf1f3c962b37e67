package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle a missing list.
 */
data class WelneVoShareHoldingWidgetModel(
    @c_2("groupedShareholdings")
    val items: List<WelneVoShareHoldingItem>?,
)
