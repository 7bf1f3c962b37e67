/*
 * Looks up key in the preferences that Preference_CrmNotification.preferenceOf returns for prefs,
 * passing defaultValue as the fallback.
 */
package com.valdano.galvoza.core.datasource.config

class GetBooleanByKeyContinuation(private val prefs: Preference_CrmNotification, private val key : String, private val defaultValue : Boolean)
{
    suspend operator fun invoke(): Boolean {
        val pref = Preference_CrmNotification.preferenceOf(prefs)
        return pref.getBoolean(key, defaultValue)
    }
}
