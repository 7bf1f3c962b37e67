/*
 * Typed properties over the "bullhorn_config" preference store; each getter reads the store on
 * every access, and topicSyncPointer also writes back through putString.
 */
package app.bullhorn4

import android.content.Context
import storage.prefs.PreferenceStore

class BullhornPrefs(private val context: Context) : PreferenceStore() {
    override fun getPrefsName(): String = "bullhorn_config"

    /**
     * An unset key reads as defaultValue, which is null.
     */
    val subsystemMessageSyncBatchSize: String?
        get() =
            getString(
                context,
                "subsystem_message_sync_batch_size",
                defaultValue
            )

    companion object {
        private val defaultValue: String? = null
    }

    var topicSyncPointer: String?
        get() = getString(context, "topic_sync_pointer", null)
        set(value) {
            putString(context, "topic_sync_pointer", value)
        }

    /**
     * Reads 100 when the key has never been written.
     */
    val topicSyncSize: Int
        get() {
            return getInt(context, "topic_sync_size", 100)
        }

    /**
     * Off unless the key is stored as true.
     */
    val isKillSwitchEnabled: Boolean
        get() = getBoolean(context, "bullhorn_kill_switch_enabled", false)
}
