/*
 * Pairs a UpiApp, serialized under data, with a type string.
 */
package payment.instrument

import com.google.gson.annotations.SerializedName

class UpiAppSelection(
    upiApp: UpiApp,
    type: String
) {
    @SerializedName("data")
    val app: UpiApp

    @SerializedName("type")
    val type: String

    init {
        app = upiApp
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only type, so selections of different apps with the same type are
        // equal.
        return if (other is UpiAppSelection) {
            type == other.type
        } else {
            other == this
        }
    }

    override fun hashCode(): Int {
        return 31 * type.hashCode() + type.hashCode()
    }
}
