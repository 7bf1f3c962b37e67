package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * The list is mutable, so ids can still be added after construction.
 */
data class InvalidateHurdleRequest(@c_2("instanceIdList") val instanceIdList: List<String>) :
    Serializable
