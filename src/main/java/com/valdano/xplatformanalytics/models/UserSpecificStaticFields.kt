package com.valdano.xplatformanalytics.models

/**
 * Static fields tied to the current user.
 */
@kotlinx.serialization.Serializable
data class UserSpecificStaticFields(
    val userId: String?
) {

}
