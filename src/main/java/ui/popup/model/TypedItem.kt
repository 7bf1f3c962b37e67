package ui.popup.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every subclass inherits java.io.Serializable, so its non-transient fields join the serialized
 * form.
 */
abstract class TypedItem : Serializable {
    @c_2("type")
    val type: String? = null
}
