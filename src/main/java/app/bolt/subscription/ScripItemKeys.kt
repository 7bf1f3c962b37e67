/*
 * Builds and parses slash-separated scrip item keys. The parsers read fields by position and throw
 * on non-String input.
 */
package app.bolt.subscription

import bolt3.EventType

// Key format: SCRIP_ITEM/{topic}/{key}/{eventType}/{alternateType}
fun String.buildScripItemKey(topicId: Long, vararg eventTypes: EventType = arrayOf(EventType.LTP)): String{
    // first() throws if an empty array is passed explicitly, and a missing second type leaves the
    // placeholder literally. For example, "ABC".buildScripItemKey(7) yields SCRIP_ITEM/7/ABC/<LTP
    // value>/{alternateType}.
    return "SCRIP_ITEM/{topic}/{key}/{eventType}/{alternateType}"
        .replace("{topic}", topicId.toString())
        .replace("{key}", this)
        .replace("{eventType}", eventTypes.first().value)
        .replace("{alternateType}", eventTypes.getOrNull(1)?.value ?: "{alternateType}")
}

fun Any.parseEventType(): EventType{
    if(this is String) {
        val eventTypeStr = this.split("/")[3]
        return EventType.fromValue(eventTypeStr)
    }else{
        error("invalid key")
    }
}


fun Any.parseAlternateType(): EventType?{
    if(this is String) {
        val eventTypeStr = this.split("/")[4]
        // The untouched placeholder marks a key built with a single event type.
        return if(eventTypeStr == "{alternateType}") null else EventType.fromValue(eventTypeStr)
    }else{
        error("invalid key")
    }
}


fun Any.parseTopicId(): Long{
    if(this is String) {
        return this.split("/")[1].toLong()
    }else{
        error("invalid key")
    }
}

val Any.isScripItemKey: Boolean
    get() {
        if(this is String) {
            val split = this.split("/")
            // A receiver key containing "/" produces more than five segments and is rejected.
            return split.size == 5 && split[0] == "SCRIP_ITEM"
        } else {
            return false
        }
    }
