/*
 * Turns a drawer notification record into a notification display model chosen by its template
 * type, or null when the template is unsupported, has no parameters or lacks the required text.
 * Each built model gets its actions from createSource, whose request code comes from hashing the
 * name that pickName returns.
 */
package app.notification4

import android.content.Context
import app.drawer.DrawerNotificationData
import app.notification.BasicNotification
import app.notification.BigPictureNotification
import app.notification.BigTextNotification
import app.notification.NotificationBase
import app.notification.R
import app.notification2.NotificationActions
import app.template.Template
import app.ui.util.empty
import com.google.gson.Gson
import imageloader.BitmapLoader
import imageloader.NotificationIntents

class LegacyNotificationLoader(
    private val context: Context,
    private val gson: Gson
) {
    /**
     * Prefers the grouping key, so records sharing a key map to the same name; the message id is
     * used only when the key is null.
     */
    private fun pickName(drawer: DrawerNotificationData) : String {
        return drawer.groupingKey ?: drawer.messageId
    }

    private fun createSource(drawer: DrawerNotificationData) : NotificationActions {
        // String.hashCode is deterministic, so the same name always yields the same request code;
        // different names can still collide on the same Int.
        val hashedInput = pickName(drawer).hashCode()

        return NotificationIntents.buildNotification(
            context = context,
            gson = gson,
            requestCode = hashedInput,
            messageId = drawer.messageId,
            template = drawer.template
        )
    }

    suspend fun loadNotification(drawer: DrawerNotificationData) : NotificationBase? {
        when (val content = drawer.template) {
            is Template.IconTitleSubtitleTemplate -> {
                val data = content.templateParams.value ?: return null

                if (data.title.isNullOrEmpty()) return null

                val title = data.title ?: context.applicationContext.getString(R.string.app_name)
                val message = data.subTitle ?: String.empty()
                val largeIconUrl = data.iconURL

                val largeIcon = if (largeIconUrl != null) BitmapLoader.loadBitmap(
                    context = context,
                    url = largeIconUrl
                ) else null

                return BasicNotification(
                    title = title,
                    text = message,
                    largeIcon = largeIcon,
                    notificationActions = createSource(drawer)
                )
            }

            is Template.TitleMessageImageTemplate -> {
                val data = content.templateParams.value ?: return null

                // The record is dropped only when both title and message are null or empty; a null
                // title with message "Sale" passes, and the title then falls back to the app name.
                if (data.title.isNullOrEmpty() && data.message.isNullOrEmpty()) return null

                val title = data.title ?: context.applicationContext.getString(R.string.app_name)
                val summary = data.message ?: String.empty()
                val expandedText = data.headerSubText
                val imageUrl = data.image
                val largeIconUrl = data.largeIconUrl

                // A null or empty image URL gives a text-only expanded notification whose summary
                // doubles as the big text; otherwise the image URL and large icon URL go to a
                // picture notification.
                return if (imageUrl.isNullOrEmpty()) BigTextNotification(
                    title = title,
                    text = summary,
                    bigText = summary,
                    headerSubText = expandedText,
                    notificationActions = createSource(drawer)
                ) else BigPictureNotification(
                    title = title,
                    text = summary,
                    imageUrl = imageUrl,
                    notificationActions = createSource(drawer),
                    largeIconUrl = largeIconUrl,
                    headerSubText = expandedText
                )
            }
            else -> return null
        }
    }
}
