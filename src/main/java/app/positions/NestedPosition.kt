/*
 * Position entry held by PositionGroup, adding instrument details that throw if read while unset.
 */
package app.positions

import com.google.gson.annotations.SerializedName
import orders2.InstrumentDetails

class NestedPosition : Position() {
    @SerializedName("instrumentDetails")
    lateinit var instrumentDetails: InstrumentDetails
 }
