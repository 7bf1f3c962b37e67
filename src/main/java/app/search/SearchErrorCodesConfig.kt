/*
 * Gson target that holds the nullable searchErrorCodes map, keyed by string.
 */
package app.search

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

class SearchErrorCodesConfig(
        @SerializedName("searchErrorCodes")
        val searchErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
