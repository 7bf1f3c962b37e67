/*
 * Gson request body for fetching one page: a direction string, a limit, a cursor pointer and a
 * nullable filter list.
 */
package app.paging.model

import com.google.gson.annotations.SerializedName

class PageRequest(@SerializedName("direction") private val scanDirection: String,
                   @SerializedName("limit") private val limit: Int,
                   @SerializedName("pointer") private val pagePointer: PagePointer2,
                   @SerializedName("filters") private val filters: List<Any?>?)
