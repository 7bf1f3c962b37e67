/*
 * Serializable Gson base that gives every benefit subclass a shared, nullable type field.
 */
package app.benefits.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BenefitBase : Serializable {
    @SerializedName("type")
    var type: String? = null
}
