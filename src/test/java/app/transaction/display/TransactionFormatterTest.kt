package app.transaction.display

import org.junit.Assert.assertEquals
import org.junit.Test

/** Amounts arrive in paise: whole rupees drop the fraction, cents are padded, the sign leads the symbol. */
class TransactionFormatterTest {

    @Test
    fun paiseBecomeRupeesWithTheSignBeforeTheSymbol() {
        assertEquals("₹500", TransactionFormatter.formatRupee(50000, true))
        assertEquals("₹500.00", TransactionFormatter.formatRupee(50000, true, forceCentValue = true))
        assertEquals("₹1.05", TransactionFormatter.formatRupee(105, true))
        assertEquals("-₹1.50", TransactionFormatter.formatRupee(-150, true))
        assertEquals("0.00", TransactionFormatter.formatMoney(null))
    }

    @Test
    fun onlyDigitStringsAreFormatted() {
        assertEquals("₹500", TransactionFormatter.formatRupeesFromString("50000"))
        assertEquals("0", TransactionFormatter.formatAmountString("-5", true))
        assertEquals("0", TransactionFormatter.formatAmountString(null, true))
    }
}
