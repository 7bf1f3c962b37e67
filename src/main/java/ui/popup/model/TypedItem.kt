package ui.popup.model

import java.io.Serializable
import pd.c_2

/**
 * Every subclass inherits java.io.Serializable, so its non-transient fields join the serialized
 * form.
 */
abstract class TypedItem : Serializable {
    @c_2("type")
    val type: String? = null
}
