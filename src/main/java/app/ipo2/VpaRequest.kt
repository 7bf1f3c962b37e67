/*
 * Gson-mapped request whose vpa value is written under the JSON key vpaId.
 */
package app.ipo2

import com.google.gson.annotations.SerializedName

class VpaRequest(
    @SerializedName("vpaId") private val vpa: String
)
