/*
 * Shows the account-opening checklist sheet and drives it from three view model flows: checklist
 * content, the next route and step metadata carrying a loader flag. On first composition it sets
 * the view model's entry point from bannerType and then calls onCleared2. The checklist renders
 * only once content is available. A primary tap hands control back to the view model, which may
 * publish a route that this sheet then navigates to. System back presses go to the caller.
 */
package accountopening.checklist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ape.loader.ApeLoader as LoadingDialog
import app.ui.util.navigateToRoute
import bottomsheet.BottomSheetPillView
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel
import elnevel.BannerType

@Composable
fun CheckListBottomSheet(
    navController: NavController,
    model: CheckListBottomSheetViewModel = hiltViewModel(),
    bannerType: BannerType = BannerType.HOME_SCREEN,
    onBackPressed: () -> Unit
){

    val accountOpeningCheckListStateFlow = model.state.collectAsState()
    val ctaStateFlow = model.routeFlow.collectAsState()
    val metaStateFlow = model.stepsStateFlow.collectAsState()

    // Keyed on Unit, so this runs once per entry into composition, and entryPoint is assigned
    // before onCleared2 runs.
    LaunchedEffect(Unit){
        model.entryPoint = bannerType
        model.onCleared2()
    }

    // While the state is null, only the loader and back handler can appear.
    accountOpeningCheckListStateFlow.value?.let {
        Column{
            BottomSheetPillView()
            // The click runs the primary action first and logs analytics second.
            AccountOpeningCheckListView(
                title = it.title,
                subTitle = it.subTitle,
                checkListTitle = it.checkListTitle,
                checkList = it.checkList,
                primaryButtonText= it.primaryButtonText,
                onClick = {
                    model.onPrimaryAction()
                    model.logAnalyticsEvent()
                }
            )
        }
    }

    // The loader is drawn on top of the checklist while the step metadata flag is set.
    if (metaStateFlow.value.dialogueLoader){
        LoadingDialog {}
    }

    // Navigate whenever the view model publishes a new route
    LaunchedEffect(ctaStateFlow.value) {
        // A null route does nothing; the effect restarts only when the route value changes, so an
        // equal value published again does not navigate twice.
        ctaStateFlow.value.route?.let { route ->
            navController.navigateToRoute(navController, route)
        }
    }

    // Back is intercepted here, so the sheet does not dismiss itself and the caller decides what
    // happens.
    BackHandler {
        onBackPressed()
    }
}
