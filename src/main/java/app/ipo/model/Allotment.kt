package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * What the application got once the issue closed: quantity in shares, price in paise per share.
 */
data class Allotment(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("price")
    val price: Int
)
