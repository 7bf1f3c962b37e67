/*
 * Gson-mapped envelope of optional DetailsData, a message and a success flag, all nullable.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class ObriMexResponseWidget(
    @SerializedName("data") private val data: DetailsData?,
    @SerializedName("msg") private val msg: String?,
    @SerializedName("success") private val success: Boolean?
)
