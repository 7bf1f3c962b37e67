package util.date

import app.crashlytics.CrashReporter
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {
    private val saved = TimeZone.getDefault()

    // 2024-03-05 14:30:15 in Asia/Kolkata (UTC+05:30)
    private val millis = 1_709_629_215_000L

    @Before
    fun zone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

    @After
    fun restore() = TimeZone.setDefault(saved)

    @Test
    fun startOfDayIsLocalMidnight() {
        assertEquals(1_709_577_000_000L, DateFormatter.startOfDay(millis))
        assertEquals(1_709_577_000_000L, DateFormatter.startOfDay(1_709_577_000_000L))
    }

    @Test
    fun patternsOfTheNamedForms() {
        assertEquals("05 Mar 2024", DateFormatter.format(millis))
        assertEquals("02:30 PM", DateFormatter.formatTime(millis))
        assertEquals("05 Mar 2024, 02:30 PM", DateFormatter.formatDateTime(millis))
        assertEquals("05 Mar 24", DateFormatter.formatShortYearDate(millis))
        assertEquals("05 Mar 24;02:30 PM", DateFormatter.formatShortDateOrEmpty(millis))
    }

    @Test
    fun missingTimestampsGiveEmptyText() {
        assertEquals("", DateFormatter.formatDateOrEmpty(null))
        assertEquals("", DateFormatter.formatDateOrEmpty(0))
        assertEquals("", DateFormatter.formatShortDateOrEmpty(-1))
    }

    @Test
    fun durationsAreNotCappedAndNeverNegative() {
        assertEquals("26:01:05", DateFormatter.formatDuration(((26 * 60 + 1) * 60 + 5) * 1000L + 999))
        assertEquals("75:03", DateFormatter.formatMinutesSeconds((75 * 60 + 3) * 1000L))
        assertEquals("00:00", DateFormatter.formatMinutesSeconds(-5000))
    }

    @Test
    fun unparsableTextIsKeptAndReported() {
        val reported = mutableListOf<Throwable>()
        val reporter = object : CrashReporter() {
            override fun recordException(throwable: Throwable) { reported.add(throwable) }
        }
        assertEquals("31 Jan 2024", DateFormatter.parseAndFormatDate("2024-01-31", reporter))
        assertEquals("31/01/2024", DateFormatter.parseAndFormatDate("31/01/2024", reporter))
        assertEquals(1, reported.size)
        assertEquals("2024-01-31", DateFormatter.reformat("31/01/2024", "dd/MM/yyyy", "yyyy-MM-dd"))
        assertEquals("soon", DateFormatter.reformat("soon", "dd/MM/yyyy", "yyyy-MM-dd"))
    }
}
