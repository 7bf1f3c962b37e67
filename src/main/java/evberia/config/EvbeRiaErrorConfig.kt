package evberia.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName as c_2

/**
 * Null when the JSON has no evbeRiaErrorCodes, and then nothing is persisted.
 */
class EvbeRiaErrorConfig(
    @c_2("evbeRiaErrorCodes") val evbeRiaErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
