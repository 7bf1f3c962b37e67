package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * success is non-null here, unlike in ObriMexResponseWidget.
 */
data class IpoHomePageResponseWidget(
    @SerializedName("data") private val data: IssueStatuses?,
    @SerializedName("msg") private val msg: String?,
    @SerializedName("success") private val success: Boolean
)
