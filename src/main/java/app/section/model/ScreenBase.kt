package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so subclasses can add a differently typed "details" field.
 */
open class ScreenBase : Serializable {
    @c_2(value = "screenType")
    val screenType: String? = null
}
