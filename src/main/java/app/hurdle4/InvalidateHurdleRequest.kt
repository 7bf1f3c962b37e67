/*
 * Gson body that lists instance ids under the instanceIdList key.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvalidateHurdleRequest(@SerializedName("instanceIdList") val instanceIdList: List<String>) :
    Serializable
