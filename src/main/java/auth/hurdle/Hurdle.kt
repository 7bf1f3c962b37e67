/*
 * Holds the fields shared by the hurdle subclasses, each of which fixes type and the AuthError
 * subtype of metaData. The JSON field names come from the SerializedName annotations.
 */
package auth.hurdle

import app.auth3.AuthError
import app.hurdle5.HurdleType
import app.hurdle2.HurdleNavigation
import app.hurdle4.ValidationResponse
import com.google.gson.annotations.SerializedName
import network.adapters.GsonProvider

/**
 * T is covariant, so a Hurdle with a specific error type can be used where Hurdle<AuthError> is
 * expected.
 */
abstract class Hurdle<out T : AuthError>(
    @SerializedName("type") val type: HurdleType,
    @SerializedName("key") val key: String,
    @SerializedName("instanceId") val instanceId: String,
    @SerializedName("metaData") val metaData: T,
    @SerializedName("validationResponse")
    val validationResponse: ValidationResponse? = null,
    @SerializedName("navigateOption")
    var navigateOption: HurdleNavigation? = null,
) : HurdleElement {

    override fun getTypeName(): String {
        return type.type
    }

    override fun toString(): String {
        // Serializes the whole object through the shared Gson instance, so printing a hurdle shows
        // its JSON.
        return GsonProvider.getGson().toJson(this)
    }
}
