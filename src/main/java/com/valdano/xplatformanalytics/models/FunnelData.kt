package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

/**
 *  Funnel range given by a start and an end percentage
 */
@Serializable
data class FunnelData(
    val startPercentage: Int,
    val endPercentage: Int,
)
