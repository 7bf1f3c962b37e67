/*
 * Carries a state and an applicationId, which Gson writes under those same JSON names.
 */
package pwa.login

import com.google.gson.annotations.SerializedName

data class GalteVoRequest(
    @SerializedName("state")
    val state: String,
    @SerializedName("applicationId")
    val applicationId: String
)
