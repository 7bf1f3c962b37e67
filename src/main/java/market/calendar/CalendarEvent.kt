/*
 * Carries one timed calendar event in a form Gson can serialize, storing the session type as its
 * string value and converting it back whenever it is read.
 */
package market.calendar

import com.google.gson.annotations.SerializedName

class CalendarEvent(
  rawEventType: SessionType, description: String?, start: Long, end: Long
) {
  @field:SerializedName("eventType")
  private val eventType: String
  @field:SerializedName("description")
  private val description: String?
  @field:SerializedName("start")
  private val start: Long
  @field:SerializedName("end")
  private val end: Long

  init {
      this.eventType = rawEventType.value
      this.description = description
      this.start = start
      this.end = end
  }

  fun getEnd(): Long {
    return end
  }

  /**
   * Returns null if the stored string matches no SessionType constant.
   */
  fun getEventType(): SessionType? {
    return SessionType.fromType(eventType)
  }

  fun getStart(): Long {
    return start
  }

}
