package chartconfig

import com.google.gson.annotations.SerializedName

/**
 * One chart provider: its id (the chart type key, "ciq" or "tv"), title, image key and preview image path; the
 * instrument and interval the web chart's share link names, when stored with it.
 */
data class BatchConfig(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("imageKey") val imageKey: String,
    @SerializedName("previewPath") val previewPath: String,
    @SerializedName("instrumentId") val instrumentId: String? = null,
    @SerializedName("interval") val interval: String? = null,
)
