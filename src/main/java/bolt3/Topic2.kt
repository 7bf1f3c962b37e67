/*
 * Identifies a topic by id and event type, with value equality so equal pairs match as map keys or
 * set members.
 */
package bolt3

class Topic2(val id: Long, val event: EventType = EventType.LTP) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topic2) return false

        if (id != other.id) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines both fields with multiplier 31, e.g. id 5 with LTP gives 31 * 5L.hashCode()
        // plus LTP's hash.
        result = 31 * result + event.hashCode()
        return result
    }

    override fun toString(): String {
        return "Topic(id=$id, event=$event)"
    }
}
