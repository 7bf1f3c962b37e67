/*
 * Gson model that adds a close price and a position conversion/exit flag to InstrumentDetails;
 * @Keep stops shrinking from stripping it.
 */
package com.valdano.veldevia.holdings.list.models.response

import androidx.annotation.Keep
import orders2.InstrumentDetails
import com.google.gson.annotations.SerializedName

@Keep
class HoldingsInstrumentDetails : InstrumentDetails() {

    @SerializedName("closePrice")
    var closePrice: Long = 0

    @SerializedName("positionConversionAndExitAllowed")
    var positionConversionAndExitAllowed: Boolean = false

}
