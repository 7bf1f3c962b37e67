package app.expiry

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.route.Route
import com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The home page's build-expiry intercept: loads the sheet content of [widgetType] from the build-expiry config and
 * opens it once in the info bottom sheet, whose primary button opens the update link.
 */
@Composable
fun ExpiryWidget(
    widgetType: String,
    navHostController: NavHostController,
    model: AppUpdateViewModel = hiltViewModel(),
) {
    val sheet by model.uiFlow.collectAsStateWithLifecycle()

    LaunchedEffect(widgetType) {
        model.loadWidgetData(widgetType)
    }
    // The content starts empty; the sheet opens when the config entry has been read.
    LaunchedEffect(sheet) {
        if (sheet.title.isNotEmpty()) {
            navHostController.navigate(
                Route.BottomSheetRoute.BottomSheetInfoRoute.withInfo(Uri.encode(Json.encodeToString(sheet)))
            )
        }
    }
}
