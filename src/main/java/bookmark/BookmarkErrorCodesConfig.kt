/*
 * Gson target holding the error-code map from JSON field bookmarkErrorCodes; null when absent.
 */
package bookmark

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName

class BookmarkErrorCodesConfig(
    @SerializedName("bookmarkErrorCodes") val errorCodes: Map<String, ChimeraErrorCodeVM>?
)
