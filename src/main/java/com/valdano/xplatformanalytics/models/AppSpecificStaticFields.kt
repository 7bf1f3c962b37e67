/*
 * Holds app-level analytic fields; permissions travels as one string, not a list.
 */
package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

@Serializable
data class AppSpecificStaticFields(val appVersionCode: Int,
                                   val applicationLocale: String,
                                   val permissions:String)
