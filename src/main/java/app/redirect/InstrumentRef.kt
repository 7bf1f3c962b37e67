package app.redirect

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only ppRefId; InstrumentSelection carries a list of these.
 */
class InstrumentRef(
    @c_2("ppRefId") val ppRefId: String,
)
