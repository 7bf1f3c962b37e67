/*
 * Deletes the allow_deferred_notifs_on_tray entry by removing it in an editor and calling apply();
 * invoke returns nothing to confirm the write.
 */
package com.valdano.galvoza.core.datasource.config

class RemoveAllowDeferredNotifsOnTrayContinuation(private val prefs: Preference_CrmNotification)
{
    suspend operator fun invoke() {
        val editor = Preference_CrmNotification.preferenceOf(prefs).edit()
        editor.run { this.remove("allow_deferred_notifs_on_tray").apply() }
    }
}
