/*
 * Gson model of a server time reply: epoch value and unit.
 */
package server.time

import com.google.gson.annotations.SerializedName

data class ServerTimeResponse(
    @SerializedName("epoch")
    val epoch: Long,

    @SerializedName("unit")
    val unit: String
)
