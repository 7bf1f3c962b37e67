/*
 * Base for all offerings: each subclass passes its OfferingType, whose string is kept in the
 * serialized "type" field, and getOfferingType maps that string back to the enum.
 */
package offering

import com.google.gson.annotations.SerializedName

abstract class Offering(offering: OfferingType) {

    @SerializedName("type")
    val type: String = offering.type

    fun getOfferingType() = OfferingType.fromSection(type)
}
