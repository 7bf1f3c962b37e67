/*
 * Sends add-money and payment-SDK analytics events through FundsAnalytics. Each public method
 * names one event and adds its own attributes, such as amount, instrument mode and code, or error
 * details. Every event then goes through logEvent, which adds source and context taken from the
 * stored meta. Call setMeta before logging; events logged before it carry empty source and
 * context.
 */
package funds.analytics

import app.payment2.PaymentMode
import app.ui.util.empty
import funds.analytics2.FundsAnalytics
import payment.PaymentServiceType
import payment.instrument.PaymentInstrument
import payment.response.PaymentSdkResponse

class AddMoneyAnalytics(private val paymentsLogger: FundsAnalytics) {

    /**
     * This stays null until setMeta is called, and a later call replaces it. Every logEvent call
     * reads it, so the latest meta applies to all following events.
     */
    private var meta: AddMoneyAnalyticsMeta? = null

    private fun logEvent(
        eventName: String?,
        block: HashMap<String, Any?>.() -> Unit = {}
    ) {
        // A null event name returns here and nothing is logged.
        val finalName = eventName ?: return
        // The context comes from the service type. For example, SPONSOR gives "FUNDS" and
        // USER_ONBOARDING gives "ONBOARDING_FEE". Any other type, or no meta yet, gives an empty
        // string.
        val context = when (meta?.serviceType) {
            PaymentServiceType.SPONSOR -> "FUNDS"
            PaymentServiceType.USER_ONBOARDING -> "ONBOARDING_FEE"
            else -> String.empty()
        }
        // The caller's attribute block is passed along with a second block that adds the source
        // and context for every event. A missing source becomes an empty string.
        paymentsLogger.log(finalName, block) {
            put("source", meta?.source ?: String.empty())
            put("context", context)
        }
    }
    fun logSdkPaymentFailed(paymentMode: PaymentMode?, errorMessage: String?) {
        logEvent("SDK_PAYMENT_FAILED") {
            put("instrument", paymentMode?.mode)
            put("errorMessage", errorMessage)
        }
    }
    fun logSdkPaymentCompleted(paymentMode: PaymentMode?) {
        logEvent("SDK_PAYMENT_COMPLETED") {
            put("instrument", paymentMode?.mode)
        }
    }
    /**
     * The result code and the raw data string are logged as received, without checking them.
     */
    fun logSdkIntentResult(resultCode: Int, data: String?) {
        logEvent("SDK_INTENT_RESULT") {
            put("resultCode", resultCode)
            put("data", data)
        }
    }
    fun logPaymentInitSuccess(instrument: PaymentInstrument, amount: Long) {
        logEvent("PAYMENT_INIT_SUCCESS") {
            put("amount", amount)
            put("instrument", instrument.instrumentMode.mode)
        }
    }
    fun logPaymentInitFailed(instrument: PaymentInstrument, amount: Long, errorCode: String?, errorMessage: String?) {
        logEvent("PAYMENT_INIT_FAILED") {
            put("amount", amount)
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
            put("instrument", instrument.instrumentMode.mode)
        }
    }
    /**
     * A null instrument still logs the event, but with only source and context.
     */
    fun logPageLoaded(instrument: PaymentInstrument?) {
        logEvent("FUNDS_ADD_PAGE_LOADED") {
            if (instrument != null) {
                put("instrument", instrument.instrumentMode.mode)
                put("instrumentName", instrument.code)
            }
        }
    }
    fun logInstrumentClicked(instrument: PaymentInstrument?) {
        logEvent("FUNDS_ADD_PAYMENT_INSTRUMENT_CLICKED") {
            if (instrument != null) {
                put("instrument", instrument.instrumentMode.mode)
                put("instrumentName", instrument.code)
            }
        }
    }
    /**
     * The old and new instruments are logged under separate keys, so a single event records both
     * sides of the switch.
     */
    fun logInstrumentChanged(currentInstrument: PaymentInstrument, instrument: PaymentInstrument) {
        logEvent("FUNDS_ADD_PAYMENT_INSTRUMENT_CHANGED") {
            put("oldInstrument", currentInstrument.instrumentMode.mode)
            put("oldInstrumentName", currentInstrument.code)
            put("newInstrument", instrument.instrumentMode.mode)
            put("newInstrumentName", instrument.code)
        }
    }
    fun logPayProcessingPageLoaded(instrument: PaymentInstrument, transactionId: String, amount: Long) {
        logEvent("FUNDS_ADD_PAY_PROCESSING_PAGE_LOADED") {
            put("amount", amount)
            put("instrument", instrument.instrumentMode.mode)
            put("instrumentName", instrument.code)
            put("transactionId", transactionId)
        }
    }
    /**
     * paymentSdk comes from the SDK response, not from the instrument.
     */
    fun logPayPageLoaded(instrument: PaymentInstrument, sdkResponse: PaymentSdkResponse, amount: Long) {
        logEvent("FUNDS_ADD_PAY_PAGE_LOADED") {
            put("amount", amount)
            put("instrument", instrument.instrumentMode.mode)
            put("instrumentName", instrument.code)
            put("paymentSdk", sdkResponse.sdk.sdk)
        }
    }
    fun logAddMoneyClicked(instrument: PaymentInstrument, amount: Long) {
        logEvent("FUNDS_ADD_ADDMONEY_CLICKED") {
            put("amount", amount)
            put("instrument", instrument.instrumentMode.mode)
            put("instrumentName", instrument.code)
        }
    }
    fun logAmountSelected(amount: Long) {
        logEvent("FUNDS_ADD_AMOUNT_SELECTED") {
            put("amount", amount)
        }
    }
    fun logBackClicked() {
        logEvent("FUNDS_ADD_BACK_CLICKED")
    }
    fun logPaymentOptionFailed(errorCode: String?, errorMessage: String?) {
        logEvent("PAYMENT_OPTION_FAILED") {
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
        }
    }
    fun logPaymentOptionSuccess() {
        logEvent("PAYMENT_OPTION_SUCCESS")
    }
    /**
     * Call this before logging. Events logged earlier get empty source and context, because
     * logEvent reads this field every time.
     */
    fun setMeta(meta: AddMoneyAnalyticsMeta) {
        this.meta = meta
    }
}
