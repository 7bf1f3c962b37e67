/*
 * Holds optional metaData that outside code can read but not assign.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Suppress("unused")
class HurdleMeta : Serializable {
    @SerializedName("metaData")
    var metaData: MetaData? = null
        private set
}
