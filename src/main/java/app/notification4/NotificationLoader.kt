/*
 * Maps a drop record to a basic notification for two icon-title-subtitle template kinds, and
 * returns null for other templates, missing parameters or missing text. Both branches build the
 * same model from title, subtitle and an icon bitmap fetched only when a URL is present. Both
 * attach actions from createSource, whose request code hashes the grouping key or, failing that,
 * the message id.
 */
package app.notification4

import android.content.Context
import app.drop.DropDataModel
import app.notification.BasicNotification
import app.notification.R
import app.notification2.NotificationActions
import app.template.Template
import app.ui.util.empty
import com.google.gson.Gson
import imageloader.BitmapLoader
import imageloader.NotificationIntents

/**
 * Builds notification display model
 * using the provided
 * message template content
 */
class NotificationLoader(
    private val context: Context,
    private val gson: Gson
) {

    /**
     * Picks data that will be used
     * to generate the message id hash
     */
    private fun pickName(data: DropDataModel) : String {
        // Records sharing a grouping key share a name and so get the same request code; messageId
        // is used only when the key is null.
        return data.groupingKey ?: data.messageId
    }

    /**
     * Builds the notification actions
     * from the message content
     */
    private fun createSource(data: DropDataModel) : NotificationActions {
        // String.hashCode is deterministic, so equal names give equal request codes; distinct
        // names can still collide.
        val hashedInput = pickName(data = data).hashCode()

        return NotificationIntents.buildNotification(
            context = context,
            gson = gson,
            requestCode = hashedInput,
            messageId = data.messageId,
            template = data.template
        )
    }

    suspend fun loadNotification(
        data: DropDataModel
    ) : BasicNotification? {
        when (val content = data.template) {
            is Template.IconTitleSubtitleMetaTemplate -> {
                // From here on, content names the template parameters and shadows the template
                // itself.
                val content = content.templateParams.value ?: return null

                // The meta template needs only one of title or subtitle: a null title with
                // subtitle "Hi" passes and takes the app name as its title.
                if (content.title.isNullOrEmpty() && content.subTitle.isNullOrEmpty()) return null

                val title = content.title ?: context.applicationContext.getString(R.string.app_name)
                val message = content.subTitle ?: String.empty()

                val largeIconUrl = content.iconURL

                val largeIcon = if (largeIconUrl != null) BitmapLoader.loadBitmap(
                    context = context,
                    url = largeIconUrl
                ) else null

                return BasicNotification(
                    title = title,
                    text = message,
                    largeIcon = largeIcon,
                    notificationActions = createSource(data = data)
                )
            }

            is Template.IconTitleSubtitleTemplate -> {
                val content = content.templateParams.value ?: return null

                // This template is stricter and needs a non-empty title, while the subtitle may be
                // absent and becomes an empty string.
                if (content.title.isNullOrEmpty()) return null

                val title = content.title ?: context.applicationContext.getString(R.string.app_name)
                val message = content.subTitle ?: String.empty()
                val largeIconUrl = content.iconURL

                val largeIcon = if (largeIconUrl != null) BitmapLoader.loadBitmap(
                    context = context,
                    url = largeIconUrl
                ) else null

                return BasicNotification(
                    title = title,
                    text = message,
                    largeIcon = largeIcon,
                    notificationActions = createSource(data = data)
                )
            }
            else -> return null
        }
    }
}
