/*
 * Abstract base for metadata, whose type comes from the JSON name key.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class MetaData(@SerializedName("name") val type: String) : Serializable {
    companion object
}
