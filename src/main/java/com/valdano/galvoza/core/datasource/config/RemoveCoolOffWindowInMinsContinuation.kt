/*
 * Deletes the cool_off_window_in_mins entry through an editor from preferenceOf, then calls
 * apply(); no result is returned.
 */
package com.valdano.galvoza.core.datasource.config

class RemoveCoolOffWindowInMinsContinuation(private val prefs: Preference_CrmNotification)
{
    suspend operator fun invoke() {
        val editor = Preference_CrmNotification.preferenceOf(prefs).edit()
        editor.run { this.remove("cool_off_window_in_mins").apply() }
    }
}
