package offering

import com.google.gson.annotations.SerializedName as c_2

/**
 * Bound to ETF, so type holds "ETFS", not "ETF".
 */
class EtfOffering(
    @c_2("displayName")
    val displayName: String,
) : Offering(OfferingType.ETF)
