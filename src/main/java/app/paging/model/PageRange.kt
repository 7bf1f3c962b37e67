/*
 * Gson model of a page range: a size limit and a nullable start.
 */
package app.paging.model

import com.google.gson.annotations.SerializedName

class PageRange(@SerializedName("limit") private val limit: Int, @SerializedName("from") private val from: String?)
