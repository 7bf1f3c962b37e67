package payment.instrument

import com.google.gson.annotations.SerializedName as c_2

class UpiAppSelection(
    upiApp: UpiApp,
    type: String
) {
    @c_2("data")
    val app: UpiApp

    @c_2("type")
    val type: String

    init {
        app = upiApp
        this.type = type
    }

    /**
     * Equality and hash use only type, so selections of different apps with the same type are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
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
