/*
 * Gson-mapped position carrying instrument details; reading them before deserialization throws.
 */
package app.positions

import com.google.gson.annotations.SerializedName
import orders2.InstrumentDetails

class InstrumentPosition : Position() {
    @SerializedName("instrumentDetails")
    lateinit var instrumentDetails: InstrumentDetails
 }
