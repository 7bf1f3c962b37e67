package charges

import com.google.gson.annotations.SerializedName

/**
 * Charges of a payment instrument; ChargesAdapter reads and writes the subclass named by chargesType.
 */
abstract class Charges(
    @SerializedName("chargesType")
    val chargesType: ChargesType
)
