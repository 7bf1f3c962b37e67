package chartconfig

import com.google.gson.annotations.SerializedName

/** One chart provider: its id (the chart type key, "ciq" or "tv"), title, image key and preview image path. */
data class BatchConfig(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("imageKey") val imageKey: String,
    @SerializedName("previewPath") val previewPath: String,
)
