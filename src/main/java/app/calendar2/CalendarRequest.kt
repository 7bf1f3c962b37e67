package app.calendar2

import com.google.gson.annotations.SerializedName
import market.calendar.CalendarType

/**
 * One calendar the app asks the calendar service for: its type and the days it covers.
 */
sealed class CalendarRequest(
    @SerializedName("calendarType") val calendarType: String,
    @SerializedName("range") val range: CalendarRange,
)

class FundsCalendarRequest(range: CalendarRange) : CalendarRequest(CalendarType.FUNDS_CALENDAR.value, range)

class WithdrawalCalendarRequest(range: CalendarRange) : CalendarRequest(CalendarType.WITHDRAWAL_CALENDAR.value, range)

/**
 * The market (trading sessions) calendar of one exchange segment.
 */
class ZalriDexRequest(
    range: CalendarRange,
    @SerializedName("exchangeCode") val exchangeCode: String,
    @SerializedName("segment") val segment: String,
) : CalendarRequest(CalendarType.MARKET_CALENDAR.value, range)
