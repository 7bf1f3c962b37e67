package app.ipo.header

import com.valdano.veldevia.common.util.TrendType
import org.junit.Assert.assertEquals
import org.junit.Test

/** A listed IPO's gain against its issue price: signed percent and trend; a zero issue price gives none. */
class ListedGainsTest {
    @Test
    fun gainFollowsThePriceAgainstTheIssuePrice() {
        val loss = calculateChangePercent(90f, 120f)
        assertEquals(TrendType.Negative, loss.trend)
        assertEquals(true, loss.value.startsWith("-25"))
        assertEquals(TrendType.Positive, calculateChangePercent(150f, 120f).trend)
        assertEquals(TrendType.Default, calculateChangePercent(120f, 120f).trend)
        assertEquals("0.0", calculateChangePercent(50f, 0f).value)
    }
}
