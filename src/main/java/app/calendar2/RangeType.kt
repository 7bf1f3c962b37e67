package app.calendar2

/**
 * How a calendar request counts its day offsets: WORKING counts trading days only.
 */
enum class RangeType {
    WORKING,
    CALENDAR
}
