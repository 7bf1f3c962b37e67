package theme

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Implements Serializable and every field starts null, so unset styles stay null.
 */
class ThemeStyleConfig : Serializable {
    @c_2("backgroundColor")
    private var backgroundColor: String? = null

    @c_2("textStyle")
    private var textStyle: String? = null

    @c_2("textTint")
    private var textTint: String? = null

    @c_2("textAlignment")
    private var textAlignment: String? = null
}
