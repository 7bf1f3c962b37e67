/*
 * Renders a fundamentals section by turning the view model's UI state into a loading view, an
 * error with retry, or a lazy list of cards. EvbeRiaFundamentalsTab reads the state and, once
 * elements exist, reports the section as loaded and passes the list to
 * WelneVoFundamentalsContentView. The content view picks a widget for each element by its runtime
 * type. Several of those widgets get per-card state from the same view model, looked up by the
 * element's hashCode.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.callavo.WelneVoBalanceSheetVM
import app.callavo.WelneVoCompanyInfoVM
import app.callavo.WelneVoEarningPerShareVM
import app.callavo.WelneVoKeyStatsVM
import app.callavo.WelneVoMovingAverageVM
import app.callavo.WelneVoPivotModelVM
import app.callavo.WelneVoShareholdingVM
import app.callavo.WelneVoVolumeAnalysisVM
import app.layout2.WelneVoBasicInfo as ScripDetailsBasicInfoVM
import app.theme.ApeTheme
import ema.EmaRowData
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel
import ui.loadstate.ErrorContent
import ui.loadstate.LoadingView
import tabstate.TabStateProvider
import welnevo.model.TabId as WelneVoTab

@Composable
fun EvbeRiaFundamentalsTab(
    onClickViewFullDetails: (
        shareInfoList: List<Any>,
        header: String
    ) -> Unit,
    model: EvbeRiaFundamentalsViewModel = viewModel(),
    evbeRiaBasicInfoVM: ScripDetailsBasicInfoVM,
    onClickIButton: (uploadDate: String) -> Unit,
    evbeRiaViewModel: WelneVoViewModel,
    state: ModalBottomSheetState
) {
    // Collection follows the lifecycle, so state is gathered only while the screen is at least
    // started, and each new value recomposes this function.
    val fundamentalsUiStateState = model.uiState.collectAsStateWithLifecycle()

    val fundamentalsUiState = fundamentalsUiStateState.value

    // The branches are checked in order, so loading wins over an error, and an error wins over
    // elements. When nothing is loading, the error is empty and the elements are null or empty,
    // nothing is drawn at all.
    when {
        fundamentalsUiState.loading -> {
            LoadingView(modifier = Modifier.fillMaxWidth())
        }

        fundamentalsUiState.error.isNotEmpty() -> {
            // Both texts come from the same lookup key, and the safe call turns a missing entry
            // into null rather than throwing; retry asks the model to load again.
            ErrorContent(
                Modifier.fillMaxWidth(),
                evbeRiaViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.title,
                evbeRiaViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.subTitle,
                onRetry = {
                    model.loadFundamentals()
                }
            )
        }

        !fundamentalsUiState.elements.isNullOrEmpty() -> {
            // Keyed on Unit, this runs once each time the branch enters composition, not on every
            // recomposition; leaving and re-entering the branch reports again.
            LaunchedEffect(Unit) {
                evbeRiaViewModel.setSectionLoaded(WelneVoTab.TAB_ID_FUNDAMENTALS.id)
            }
            WelneVoFundamentalsContentView(
                model,
                fundamentalsUiState.elements ?: emptyList(),
                onClickViewFullDetails,
                evbeRiaBasicInfoVM,
                onClickIButton,
                evbeRiaViewModel,
                state
            )
        }
    }
}

/**
 * The model is typed here only as a TabStateProvider, so this view can only ask it for per-card
 * tab state.
 */
@Composable
fun WelneVoFundamentalsContentView(
    fundamentalsViewModel: TabStateProvider,
    cardTypes: List<Any>,
    onCardClick: (
        shareInfoList: List<Any>,
        header: String
    ) -> Unit,
    evbeRiaBasicInfoVM: ScripDetailsBasicInfoVM,
    onClickIButton: ((uploadDate: String) -> Unit)? = null,
    welneVoViewModel: WelneVoViewModel,
    state: ModalBottomSheetState
) {
    // Each element adds up to two lazy items, its card and a spacer. Elements of a type no branch
    // matches add only the spacer.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        for (element in cardTypes) {
            when (element) {
                is WelneVoKeyStatsVM -> item {
                    Column {
                        Row(Modifier.padding(horizontal = ApeTheme.spacing.medium, vertical = ApeTheme.spacing.small)) {
                            WelneVoFundamentalTitleWidget(element.displayTitle)
                            ScriptInfoButton(element.infoTitleDescriptionMap, element.displayTitle, welneVoViewModel, state)
                        }
                        // Only EmaRowData rows are shown, so rows of any other type in items are
                        // dropped silently.
                        WelneVoEmaWidget(element.items.filterIsInstance<EmaRowData>())
                    }
                }

                is WelneVoBalanceSheetVM -> item {
                    WelneVoBalanceSheetWidget(
                        element,
                        fundamentalsViewModel.getTabState(element.hashCode()),
                        onClickViewFullDetails = { list, header -> onCardClick(list.orEmpty().filterNotNull(), header.orEmpty()) }
                    )
                }

                is WelneVoEarningPerShareVM -> item {
                    WelneVoEarningPerShareWidget(element)
                }

                is WelneVoShareholdingVM -> item {
                    ShareholdingWidget(element, fundamentalsViewModel.getTabState(element.hashCode()))
                }

                is WelneVoCompanyInfoVM -> item {
                    companyInfoAndManagement(element)
                }

                is WelneVoMovingAverageVM -> item {
                    WelneVoMovingAverageWidget(element, fundamentalsViewModel.getTabState(element.hashCode()))
                }

                is WelneVoPivotModelVM -> item {
                    showPivotLevelWidget(element, evbeRiaBasicInfoVM, welneVoViewModel, state)
                }

                is WelneVoVolumeAnalysisVM -> item {
                    WelneVoVolumeAnalysisWidget(element)
                }
            }
            // Gap after every element
            item {
                // This spacer is also added after the last element and after unmatched types.
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}
