/*
 * Carries an FAQ tag and category under same-named Gson JSON keys.
 */
package app.exchange.action

import com.google.gson.annotations.SerializedName

data class FAQPayloadData(
    @SerializedName("tag") val tag: String,
    @SerializedName("category") val category: String
)
