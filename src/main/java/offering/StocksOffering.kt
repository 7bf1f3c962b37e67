package offering

import com.google.gson.annotations.SerializedName as c_2

/**
 * The type is always "STOCKS", fixed by the superclass argument.
 */
class StocksOffering(
    @c_2("displayName")
    val displayName: String,
) : Offering(OfferingType.STOCKS)
