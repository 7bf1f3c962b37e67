package com.valdano.xplatformanalytics.models

import java.util.ArrayList

/**
 * Funnel identified by [funnelId], with optional funnel data and filters.
 *
 * @see FunnelData
 */
@kotlinx.serialization.Serializable
data class FunnelInfos(
    var funnelId: String,
    var funnelData: FunnelData? = null,
    var filters: ArrayList<Filter>? = null
) {

}
