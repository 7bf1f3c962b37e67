package util.format

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumberFormatTest {
    @Test
    fun signsDecimalsAndDecorations() {
        assertEquals("61,910.45", 61910.45.formatNumber())
        assertEquals("+39.20", 39.2.formatNumber(showSign = true))
        assertEquals("(12.00%)", 12.0.formatNumber(asPercent = true, inParentheses = true))
        assertEquals("1,204", 1204.formatNumber(trimZeros = true))
        assertEquals("-0.5", (-0.5f).formatNumber(showSign = true, trimZeros = true))
        // A value that rounds to zero carries no sign.
        assertEquals("0.00", (-0.001).formatNumber(showSign = true))
        assertEquals("1204.00", 1204.formatNumber(showCommas = false))
    }
}
