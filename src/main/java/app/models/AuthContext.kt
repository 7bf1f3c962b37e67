/*
 * Serializable pairing of an auth type with its token, under a fixed serial name.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ppsb.boltrtc.models.AuthContext")
data class AuthContext(
    val authType: AuthType,
    val token: String,
)
