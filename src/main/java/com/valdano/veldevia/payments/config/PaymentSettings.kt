/*
 * Gson target for the payments config JSON, mapping the payload keys to typed fields. Every field
 * is nullable, so a key missing from the payload stays null and PaymentConfigLoader leaves the
 * value already stored for it untouched.
 */
package com.valdano.veldevia.payments.config

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import payment.instrument.UpiAppSelection

data class PaymentSettings(
    @SerializedName("allowedUpiApps") val upiApps: List<UpiAppSelection>?,
    @SerializedName("addMoneyAmountSuggestions") val amountSuggestions: List<Long>?,
    @SerializedName("upiIdRegex") val upiIdRegex: String?,
    @SerializedName("collectTimeout") val collectTimeout: Long?,
    @SerializedName("defaultAddMoneyAmount") val defaultAddMoneyAmount: Long?,
    @SerializedName("processingTimeout") val processingTimeout: Long?,
    @SerializedName("paymentsPortfolioErrorCodes") val paymentsPortfolioErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
