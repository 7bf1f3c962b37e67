/*
 * Serializable request carrying only an auth type, under a fixed serial name.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ppsb.boltrtc.models.AuthOperation")
data class AuthOperation(
    val authType: AuthType,
)
