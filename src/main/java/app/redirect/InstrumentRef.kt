/*
 * Gson model holding one instrument reference under the key ppRefId.
 */
package app.redirect

import com.google.gson.annotations.SerializedName

class InstrumentRef(
    @SerializedName("ppRefId") val ppRefId: String,
)
