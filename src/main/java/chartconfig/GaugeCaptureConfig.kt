package chartconfig

import com.google.gson.annotations.SerializedName

/** The chart providers a user may pick (the accounts config's "chartList"), stored by app.chart3.ChartPreferenceStore. */
data class GaugeCaptureConfig(@SerializedName("chartItems") val chartItems: List<BatchConfig>)
