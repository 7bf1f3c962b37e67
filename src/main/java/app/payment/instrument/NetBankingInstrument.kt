/*
 * Net-banking instrument; its value is the bank name, or empty without account details.
 */
package app.payment.instrument

class NetBankingInstrument : PaymentInstrument(InstrumentMode.NET_BANKING) {
    override fun getValue() = getAccountDetails()?.bankName ?: ""
}
