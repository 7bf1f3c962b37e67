package bookmark

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName as c_2

/**
 * A missing bookmarkErrorCodes field leaves errorCodes null, and then nothing is saved.
 */
class BookmarkErrorCodesConfig(
    @c_2("bookmarkErrorCodes") val errorCodes: Map<String, ChimeraErrorCodeVM>?
)
