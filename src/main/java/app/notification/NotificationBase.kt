/*
 * Shared base for this package's notification kinds. build first applies the action set, then the
 * subclass's applyStyle, which calls applyDefaults for the small icon, large icon and color.
 */
package app.notification

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.notification2.NotificationActions

sealed class NotificationBase {
    private fun addActions(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // The builder that applyTo returns is the one applyStyle receives.
        return notificationActions.applyTo(builder)
    }

    abstract val notificationActions: NotificationActions

    protected fun applyDefaults(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        builder.setSmallIcon(NetworkConfig.smallIconRes)
        // Decodes the resource bitmap on every call. A subclass's own large icon survives only if
        // it is set after this call.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, NetworkConfig.largeIconRes))
        // getColor takes a color resource id, so RemoteConfig.notificationColor is used as one.
        builder.setColor(context.getColor(RemoteConfig.notificationColor))
        return builder
    }

    // Adds the actions first, then the subclass's content and style
    fun build(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        return applyStyle(context, addActions(builder))
    }

    protected abstract fun applyStyle(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder
}
