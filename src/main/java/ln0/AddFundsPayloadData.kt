/*
 * Holds the add-funds amount, read from the JSON field "amount".
 */
package ln0

import com.google.gson.annotations.SerializedName

data class AddFundsPayloadData(
    @SerializedName("amount")
    val amount: Double
)
