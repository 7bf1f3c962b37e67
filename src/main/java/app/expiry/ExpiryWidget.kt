package app.expiry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import announcement.ui.InfoAnnouncementBottomSheet
import buildexpirymodel.BuildExpiryButtonType
import com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel

/**
 * The build-expiry sheet for one widget type. Only HOME_PAGE_INTERCEPT_DISMISSIBLE can be closed;
 * any other intercept opens again after each CTA, so the expiry stays in force. Nothing shows
 * until the config gives the widget a title.
 */
@Composable
fun ExpiryWidget(
    widgetType: String,
    navHostController: NavHostController,
    model: AppUpdateViewModel = viewModel(),
) {
    LaunchedEffect(widgetType) { model.loadWidgetData(widgetType) }
    val data by model.uiFlow.collectAsState()
    val dismissible = widgetType == BuildExpiryButtonType.HOME_PAGE_INTERCEPT_DISMISSIBLE.rawValue
    var closed by rememberSaveable(widgetType) { mutableStateOf(false) }
    var shownCount by rememberSaveable(widgetType) { mutableIntStateOf(0) }
    if (closed || data.title.isEmpty()) return
    key(shownCount) {
        InfoAnnouncementBottomSheet(
            context = LocalContext.current,
            navHostController = navHostController,
            isDismissable = dismissible,
            infoBottomSheetData = data,
            onBackPress = { if (dismissible) closed = true else shownCount++ },
            logCtaClick = {},
        )
    }
}
