/*
 * Style settings read from JSON by Gson, with four optional text fields that stay null when their
 * key is absent. Serializable, so it can be passed as a Java-serialized object.
 */
package theme

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThemeStyleConfig : Serializable {
    @SerializedName("backgroundColor")
    private var backgroundColor: String? = null

    @SerializedName("textStyle")
    private var textStyle: String? = null

    @SerializedName("textTint")
    private var textTint: String? = null

    @SerializedName("textAlignment")
    private var textAlignment: String? = null
}
