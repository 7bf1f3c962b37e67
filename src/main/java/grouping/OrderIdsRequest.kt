package grouping

import com.google.gson.annotations.SerializedName as c_2

/**
 * The field is private with no getter, so Kotlin code never reads it back.
 */
class OrderIdsRequest(
    @c_2("orderIds") private val orderIds: List<String>
)
