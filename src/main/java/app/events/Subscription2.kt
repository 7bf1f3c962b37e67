/*
 * Wraps a Subscription event with an id, a topic and a topic event id; eventCode is read from the
 * event's eventType on each access.
 */
package app.events

class Subscription2(
    val id: String,
    val topic: Long,
    val event: Subscription,
    val topicEventId: String
) {
    val eventCode: Int
        get() = event.eventType

    /**
     * Only id is compared, so two instances that share an id are equal and collapse in sets even
     * if their topics or events differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is Subscription2 && this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Subscription-$id, topic: $topic, eventId: ${this.eventCode}"
    }
}
