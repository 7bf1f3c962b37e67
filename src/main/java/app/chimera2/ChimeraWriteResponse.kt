/*
 * Gson response model that carries only a serialized success flag.
 */
package app.chimera2

import com.google.gson.annotations.SerializedName

class ChimeraWriteResponse(success: Boolean) {
    @SerializedName("success")
    val success: Boolean = success
}
