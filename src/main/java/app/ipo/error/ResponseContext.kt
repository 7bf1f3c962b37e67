/*
 * Gson holder for the response's "ctx" object, a string map read through getContext.
 */
package app.ipo.error

import com.google.gson.annotations.SerializedName

data class ResponseContext(
    @SerializedName("ctx")
    private var context: Map<String, String>? = null
) {
    fun getContext(): Map<String, String>? {
        return context
    }
}
