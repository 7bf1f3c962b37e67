package app.market.dto

import com.google.gson.annotations.SerializedName

/**
 * The cursor for the next page of a paged list; null when there is none.
 */
data class PageParam(
    @SerializedName("key")
    val key: String? = null,
)
