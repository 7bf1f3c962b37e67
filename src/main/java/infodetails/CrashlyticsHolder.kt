/*
 * Keeps a CrashReporter, given at construction, in a private property.
 */
package infodetails

import app.crashlytics.CrashReporter

class CrashlyticsHolder(private val crashlytics: CrashReporter)
