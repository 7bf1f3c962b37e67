/*
 * Immutable holder of a code, calendar type, millisecond timestamp and string payload.
 */
package calendar

class CalendarData(
    val code: Int,
    val calendarType: String,
    val timeMillis: Long,
    val data: String
) {

    companion object {}
}
