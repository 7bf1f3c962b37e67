package chartresult

import com.google.gson.annotations.SerializedName

/** What the web chart's page is told after a chart preference write: whether it was saved. */
data class PreferenceResult(@SerializedName("success") val success: Boolean)
