/*
 * Serializable analytics payload combining user, device and app field groups.
 */
package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

/**
 * Only user fields, timestamp and response hash are nullable.
 */
@Serializable
data class AnalyticRequestBody(val userSpecificFields: UserSpecificStaticFields?,
                               val deviceSpecificFields: DeviceSpecificStaticFields,
                               val appSpecificFields: AppSpecificStaticFields,
                               val timeStamp:Long?,
                               val responseHashCode:Int?)
