/*
 * Renders the technicals tab of a bottom sheet from the technicals view model's UI state. A fetch
 * for the instrument type fills that state. The branches are checked in order: loading, then error
 * with retry, then content cards, so a loading state hides any error or elements.
 */
package scrip.technicals.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material.ModalBottomSheetState
import app.layout2.WelneVoBasicInfo
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.welnevo.widgets.LoadingView
import welnevo.model.TabId
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel
import welnevo.fundamentals.ui.WelneVoFundamentalsContentView
import ui.loadstate.ErrorContent

@Composable
fun EvbeRiaTechnicalsTab(
    model: EvbeRiaTechnicalsViewModel = viewModel(),
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    welneVoViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
) {
    // Keyed on the instrument type, so the fetch reruns only when that value changes, not on every
    // recomposition.
    LaunchedEffect(evbeRiaBasicInfoVM.instrumentType) {
        model.fetchTechnicals(instrumentType = evbeRiaBasicInfoVM.instrumentType)
    }

    val uiState = model.uiState.collectAsStateWithLifecycle()
    // When it is not loading, has no error and has null or empty elements, the tab draws nothing.
    if (uiState.value.loading){
        LoadingView(modifier = Modifier.fillMaxWidth())
    }else if (uiState.value.error.isNotEmpty()){
        // The error text comes from the shared view model's INTERNAL_SERVER_ERROR entry, whatever
        // the error string holds. Retry repeats the same fetch.
        ErrorContent(
            modifier = Modifier.fillMaxWidth(),
            title = welneVoViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.title,
            subTitle = welneVoViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.subTitle,
            onRetry = {
                model.fetchTechnicals(instrumentType = evbeRiaBasicInfoVM.instrumentType)
            }
        )
    }else if (!uiState.value.elements.isNullOrEmpty()){
        // Runs once while this branch stays composed and marks the technicals section as loaded in
        // the shared view model.
        LaunchedEffect(Unit){
            welneVoViewModel.setSectionLoaded(TabId.TAB_ID_TECHNICALS.value)
        }
        WelneVoFundamentalsContentView(
            fundamentalsViewModel = model,
            cardTypes = uiState.value.elements ?: emptyList(),
            onCardClick= { _, _ ->

            },
            evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
            welneVoViewModel = welneVoViewModel,
            state = state
        )
    }


}
