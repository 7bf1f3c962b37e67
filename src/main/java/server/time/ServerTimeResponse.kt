package server.time

import com.google.gson.annotations.SerializedName as c_2

/**
 * The sync treats epoch as milliseconds, comparing it with System.currentTimeMillis.
 */
data class ServerTimeResponse(
    @c_2("epoch")
    val epoch: Long,

    @c_2("unit")
    val unit: String
)
