/*
 * Renders the announcement currently held by the view model's dialogFlow, choosing a popup dialog
 * or an info bottom sheet by its type. Each branch casts the announcement's data to that type's
 * payload class. Every dismissal path records the dismissal through the view model before calling
 * onDismiss, and deeplink and CTA events are tracked through the view model too.
 */
package announcement.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import announcement.AnnouncementType
import announcement.ImageUrlData
import announcement.InfoBottomSheetData
import announcement.WebViewData as URLData
import com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel

/**
 * The view model defaults to a Hilt-provided instance; callers supply navigation and dismissal
 * handlers.
 */
@Composable
fun AnnouncementWidget(
    navHostController: NavHostController,
    model: AnnouncementWidgetViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onNavigateDeeplink : (deeplink: String?) -> Unit,
) {
    // Collecting as state recomposes the widget each time the view model emits a new announcement.
    val activeAnnouncement by model.dialogFlow.collectAsState()
    // Each cast assumes the type matches its payload class; any other type renders nothing.
    when (activeAnnouncement.type) {
        // Deeplinks from the image popup go to logNavigateDeeplink, which only tracks them.
        AnnouncementType.POPUP_IMAGE -> PopupDialog(
            onDismissRequest = {
                model.trackDismissed()
                onDismiss()
            },
            logNavigateDeeplink = { deeplink -> model.trackDeeplinkExecuted(deeplink) },

            showCloseButton = activeAnnouncement.isDismissible,
            imageUrlData = activeAnnouncement.data as ImageUrlData
        )

        // Web view popups track each deeplink, then forward it to the caller's onNavigateDeeplink.
        AnnouncementType.POPUP_WEBVIEW -> PopupDialog(
            onDismissRequest = {
                model.trackDismissed()
                onDismiss()
            },
            onNavigateDeeplink = { deeplink ->
                model.trackDeeplinkExecuted(deeplink)
                onNavigateDeeplink(deeplink)

            },

            showCloseButton = activeAnnouncement.isDismissible,
            urlData = activeAnnouncement.data as URLData
        )

        // CTA clicks are reported with whether the forward CTA was the one tapped.
        AnnouncementType.INFO_BOTTOMSHEET -> InfoAnnouncementBottomSheet(
            context = LocalContext.current,
            navHostController = navHostController,
            isDismissable = activeAnnouncement.isDismissible,
            infoBottomSheetData = activeAnnouncement.data as InfoBottomSheetData,
            onBackPress = {
                model.trackDismissed()
                onDismiss()
            }, logCtaClick = { isForwardCta -> model.trackCtaClicked(isForwardCta) }
        )

        else -> {}
    }

}
