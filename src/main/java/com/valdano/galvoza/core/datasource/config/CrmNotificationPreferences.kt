/*
 * Wraps Preference_CrmNotification and sets its subsystemPointersConverter to a GsonValueStore
 * built from the application context; the private constructor means instances come only through
 * the companion SuspendLazyWithArg.
 */
package com.valdano.galvoza.core.datasource.config

import android.content.Context
import app.lazy.SuspendLazyWithArg

class CrmNotificationPreferences private constructor(context: Context) {

    val preferences : Preference_CrmNotification

    init {
        val app = context.applicationContext
        preferences = Preference_CrmNotification(context)
        preferences.subsystemPointersConverter = GsonValueStore(app)
    }

    companion object : SuspendLazyWithArg<Context, CrmNotificationPreferences>(::CrmNotificationPreferences)
}
