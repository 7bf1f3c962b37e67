/*
 * Serializable, Gson-mapped holder of one nullable chimeraKey string value.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HurdleMetaDetails(@SerializedName("chimeraKey") val chimeraKey: String?) : Serializable
