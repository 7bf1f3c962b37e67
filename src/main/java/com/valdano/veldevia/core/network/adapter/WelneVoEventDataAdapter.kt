package com.valdano.veldevia.core.network.adapter

import eventfeed.EventFeedType
import app.welnevo.WelneVoBoardMeetingEventData as WelneVoBoardMeetingEvent
import app.welnevo.WelneVoBonusEventData as WelneVoBonusEvent
import app.welnevo.WelneVoDividendEventData as WelneVoDividendEvent
import app.welnevo.WelneVoEvent
import app.welnevo.WelneVoEventType
import app.welnevo.WelneVoReportEventData as WelneVoReportEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Picks the WelneVoEvent subclass from eventType. Several event types share one class, so the
 * class alone does not tell which type an event was.
 */
class WelneVoEventDataAdapter : JsonDeserializer<WelneVoEvent>,
    JsonSerializer<WelneVoEvent> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): WelneVoEvent? {
        val jsonObject = json?.asJsonObject
        // An entry without eventType but with an id is treated as a news item.
        val type = if (jsonObject?.get("eventType") == null) {
            // The entry is rejected only when both eventType and id are absent.
            if (jsonObject?.get("id") == null) {
                throw JsonParseException("Field eventType was null in event data")
            } else EventFeedType.NEWS.value
        } else {
            jsonObject.get("eventType").asString
        }
        // NEWS comes from EventFeedType, not WelneVoEventType. Because the match is on the
        // string, it fits in the same when. Unknown types read as null.
        return when (type) {
            WelneVoEventType.DIVIDEND.value -> {
                context?.deserialize(json, WelneVoDividendEvent::class.java)
            }
            WelneVoEventType.BONUS.value -> {
                context?.deserialize(json, WelneVoBonusEvent::class.java)
            }
            // Splits are read into WelneVoBonusEvent, the same class as bonus events.
            WelneVoEventType.SPLIT.value -> {
                context?.deserialize(json, WelneVoBonusEvent::class.java)
            }
            WelneVoEventType.BOARD_MEETING.value -> {
                context?.deserialize(json, WelneVoBoardMeetingEvent::class.java)
            }
            // Reports, corporate announcements and news all share WelneVoReportEvent.
            WelneVoEventType.REPORT.value -> {
                context?.deserialize(json, WelneVoReportEvent::class.java)
            }
            WelneVoEventType.CORPORATE_ANNOUNCEMENT.value -> {
                context?.deserialize(json, WelneVoReportEvent::class.java)
            }
            EventFeedType.NEWS.value -> {
                context?.deserialize(json, WelneVoReportEvent::class.java)
            }
            else -> null
        }
    }

    override fun serialize(
        src: WelneVoEvent?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Dispatch uses only eventType. The id fallback applies only to reading, and a null
        // eventType gives null here.
        return when (src?.eventType) {
            WelneVoEventType.DIVIDEND.value -> {
                context?.serialize(src, WelneVoDividendEvent::class.java)
            }
            WelneVoEventType.BONUS.value -> {
                context?.serialize(src, WelneVoBonusEvent::class.java)
            }
            WelneVoEventType.SPLIT.value -> {
                context?.serialize(src, WelneVoBonusEvent::class.java)
            }
            WelneVoEventType.BOARD_MEETING.value -> {
                context?.serialize(src, WelneVoBoardMeetingEvent::class.java)
            }
            WelneVoEventType.REPORT.value -> {
                context?.serialize(src, WelneVoReportEvent::class.java)
            }
            WelneVoEventType.CORPORATE_ANNOUNCEMENT.value -> {
                context?.serialize(src, WelneVoReportEvent::class.java)
            }
            EventFeedType.NEWS.value -> {
                context?.serialize(src, WelneVoReportEvent::class.java)
            }
            else -> null
        }
    }

}
