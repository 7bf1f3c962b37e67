package evberia.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName

/**
 * Null when the JSON has no evbeRiaErrorCodes, and then nothing is persisted.
 */
class EvbeRiaErrorConfig(
    @SerializedName("evbeRiaErrorCodes") val evbeRiaErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
