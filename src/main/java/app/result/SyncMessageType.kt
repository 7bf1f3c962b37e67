/*
 * Sync message kinds, each holding a string value identical to its constant name.
 */
package app.result

enum class SyncMessageType(private val value: String) {
    TOPIC_ID("TOPIC_ID"),
    SUBSYSTEM_MESSAGE("SUBSYSTEM_MESSAGE"),
    SYNC_COMPLETED("SYNC_COMPLETED"),
    UNKNOWN("UNKNOWN");
    companion object
}
