/*
 * Gson request body that wraps a list of Tag updates under "update".
 */
package app.marker

import com.google.gson.annotations.SerializedName

data class InstrumentUpdateRequest(
    @SerializedName("update") private val update: List<Tag>
)
