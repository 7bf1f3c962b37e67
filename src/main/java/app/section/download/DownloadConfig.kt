package app.section.download

import com.google.gson.annotations.SerializedName
import com.valdano.perf.config.DashConfigModel

/** The "dashConfig" remote config: the perf SDK's config under "value", which ConfigDownloader hands to the SDK. */
data class DownloadConfig(@SerializedName("value") val value: DashConfigModel)
