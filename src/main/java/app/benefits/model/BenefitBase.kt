package app.benefits.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Subclasses inherit Serializable, so any fields they add must also be serializable.
 */
open class BenefitBase : Serializable {
    @c_2("type")
    var type: String? = null
}
