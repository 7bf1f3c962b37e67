/*
 * Wraps the JSON "list" array of OrderOutcome entries for Gson.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class OutcomeList(
    @SerializedName("list")
    private val list: List<OrderOutcome>
)
