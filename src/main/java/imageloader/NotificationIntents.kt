/*
 * Builds the PendingIntents a notification needs from a template: a content click, a dismiss
 * broadcast and one action per call-to-action item. buildNotification parses the template's
 * clickNav JSON, falls back to the first known deeplink when none is present, and wraps deeplink
 * intents that carry a "bundle" extra with messageId, deeplink, action ACTION_CLICK and, for item
 * actions, the item text. The results are returned together as NotificationActions.
 */
package imageloader

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import calltoaction.CallToActionBlock
import calltoaction.CallToActionItem
import com.google.gson.Gson
import com.valdano.veldevia.common.util.buildDeeplinkIntent as getIntentForDeeplink
import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver
import app.deeplink.DeepLinks
import app.notification2.NotificationActions
import app.template.Template
import java.util.UUID

object NotificationIntents {

  private fun buildDeeplinkIntent(
    context: Context,
    deeplink: String,
    messageId: String,
    callToAction: String?
  ): Intent? {
    val bundle = Bundle()
    bundle.putString("messageId", messageId)
    bundle.putString("deeplink", deeplink)
    bundle.putString("action", "ACTION_CLICK")
    if (callToAction != null) {
      bundle.putString("callToAction", callToAction)
    }

    // When no intent exists for the deeplink, no bundle is attached and the callers fall back to
    // an empty Intent.
    val intent: Intent? = getIntentForDeeplink(context, deeplink)
    intent?.let { it.putExtra("bundle", bundle) }
    return intent
  }

  private fun actionPendingIntent(
    context: Context,
    messageId: String,
    ctaAction: CallToActionItem,
    actionRequestCode: Int
  ): PendingIntent {
    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same request
    // code and matching intent, so distinct request codes keep the actions apart.
    return PendingIntent.getActivity(
      context,
      actionRequestCode,
      buildDeeplinkIntent(
        context,
        ctaAction.getDeeplink(),
        messageId,
        ctaAction.getText()
      ) ?: Intent(),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  private fun ctaPendingIntent(
    context: Context, messageId: String, callToAction: CallToActionBlock,
    requestCode: Int
  ): PendingIntent {
    return PendingIntent.getActivity(
      context,
      requestCode,
      buildDeeplinkIntent(context, callToAction.getDeeplink(), messageId, null) ?: Intent(),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  private fun dismissPendingIntent(context: Context, messageId: String, requestCode: Int):
      PendingIntent {
    val dismissBundle =
      Bundle().apply { putString("messageId", messageId) }
    return PendingIntent.getBroadcast(
      context, requestCode,
      NotificationActionBroadcastReceiver.createActionIntent(context, dismissBundle, "ACTION_DISMISS"),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * Gson returns null for null or empty clickNav, which buildNotification treats like a missing
   * deeplink.
   */
  fun parseTemplate(gson: Gson, template: Template): CallToActionBlock? {
    return gson.fromJson(
      template.clickNav,
      CallToActionBlock::class.java
    )
  }

  fun buildNotification(
    context: Context, gson: Gson, requestCode: Int,
    messageId: String, template: Template
  ): NotificationActions {
    var callToAction = parseTemplate(gson, template)
    // A null block also takes this branch; its item list is then null, so the rebuilt block has no
    // items.
    if (callToAction?.getDeeplink().isNullOrEmpty()) {
      // first() throws if deeplinkUris is empty.
      val deeplink = DeepLinks.deeplinkUris.first().toString()
      val callToActionFromTemplate = callToAction?.getCallToAction()
      callToAction = CallToActionBlock(deeplink, callToActionFromTemplate)
    }

    // callToAction cannot be null here: it either had a non-empty deeplink or was just replaced.
    val cPendingIntent: PendingIntent = ctaPendingIntent(
      context, messageId, callToAction!!,
      requestCode
    )
    val dismissPendingIntent: PendingIntent = dismissPendingIntent(
      context, messageId,
      UUID.randomUUID().hashCode()
    )
    val actions: List<CallToActionItem> = callToAction.getCallToAction()
      ?: emptyList()
    val notificationActions: MutableList<NotificationCompat.Action> = ArrayList()
    for (action in actions) {
      notificationActions.add(
        NotificationCompat.Action(
          0, action.getText(),
          actionPendingIntent(
            context, messageId, action,
            UUID.randomUUID().hashCode()
          )
        )
      )
    }
    return NotificationActions(cPendingIntent, dismissPendingIntent, notificationActions)
  }

  /**
   * For example, type "click" and id "42" give "click+42".
   */
  fun buildIntentKey(notificationIntentType: String, notificationId: String): String {
    return "$notificationIntentType+$notificationId"
  }
}
