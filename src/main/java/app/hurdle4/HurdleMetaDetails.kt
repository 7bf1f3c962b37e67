package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * chimeraKey is nullable, so readers must handle a missing key.
 */
data class HurdleMetaDetails(@c_2("chimeraKey") val chimeraKey: String?) : Serializable
