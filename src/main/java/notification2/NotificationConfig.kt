/*
 * Preference store bound to the notification configuration key, built from a Context.
 */
package notification2

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore

class NotificationConfig(context: Context) :
    PreferenceStore(context, ConfigKey.NOTIFICATION_CONFIG) {
}
