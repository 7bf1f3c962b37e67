package offering

import com.google.gson.annotations.SerializedName as c_2

abstract class Offering(offering: OfferingType) {

    @c_2("type")
    val type: String = offering.type

    /**
     * The type always comes from a constant, so this resolves back to that constant unless type is
     * changed later.
     */
    fun getOfferingType() = OfferingType.fromSection(type)
}
