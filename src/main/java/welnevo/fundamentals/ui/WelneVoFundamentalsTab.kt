package welnevo.fundamentals.ui

import app.bottomsheet.h_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import basicinfo.ScripDetailsBasicInfoVM
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel
import ui.loadstate.ErrorContent
import fundamentalsdata.BasicInfoCardElement
import fundamentalsdata.DetailsCardElement
import fundamentalsdata.ExpandableCardElement
import fundamentalsdata.ExpandableRowsElement
import fundamentalsdata.InfoCardElement
import fundamentalsdata.ShareInfoElement
import fundamentalsdata.StaticCardElement
import loading.LoadingView
import shareinfo.ShareInfoSection
import tabs.WelneVoTab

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
    state: h_2
) {
    val fundamentalsUiStateState = model.uiStateFlow.collectAsStateWithLifecycle()

    val fundamentalsUiState = fundamentalsUiStateState.value

    // Order matters: loading wins over an error, and an error wins over content. If nothing is
    // loading, there is no error and there are no elements, nothing is drawn.
    when {
        fundamentalsUiState.isLoading -> {
            LoadingView(modifier = w_2.f(Modifier, 0f, 1, null))
        }

        fundamentalsUiState.error.isNotEmpty() -> {
            ErrorContent(
                w_2.f(Modifier, 0f, 1, null),
                evbeRiaViewModel.getError("INTERNAL_SERVER_ERROR")?.title,
                evbeRiaViewModel.getError("INTERNAL_SERVER_ERROR")?.subTitle,
                onRetry = {
                    model.loadFundamentals()
                }
            )
        }

        !fundamentalsUiState.elements.isNullOrEmpty() -> {
            // Runs once each time this branch enters composition, not on every recomposition.
            // Leaving it, for example through a reload, and coming back reports the tab again.
            LaunchedEffect(Unit) {
                evbeRiaViewModel.onTabShown(WelneVoTab.TAB_ID_FUNDAMENTALS.id)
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

@Composable
fun WelneVoFundamentalsContentView(
    baseViewModel: BaseViewModel,
    elements: List<Any>,
    onClickViewFullDetails: (
        shareInfoList: List<Any>,
        header: String
    ) -> Unit,
    evbeRiaBasicInfoVM: ScripDetailsBasicInfoVM,
    onClickIButton: ((uploadDate: String) -> Unit)? = null,
    evbeRiaViewModel: WelneVoViewModel,
    state: h_2
) {
    LazyColumn(modifier = w_2.f(Modifier, 0f, 1, null)) {
        // Items carry no keys, so each one's saved position depends on where it sits in the list.
        for (element in elements) {
            when (element) {
                is ShareInfoElement -> item {
                    ShareInfoSection(
                        element.shareInfoList,
                        element.header,
                        onClickViewFullDetails,
                        onClickIButton,
                        evbeRiaViewModel,
                        state,
                        config = element.config
                    )
                }

                is DetailsCardElement -> item {
                    DetailsCard(
                        element,
                        baseViewModel.getSectionState(element.hashCode()),
                        onClickViewFullDetails = onClickViewFullDetails
                    )
                }

                is ExpandableCardElement -> item {
                    ExpandableCard(element, baseViewModel.getSectionState(element.hashCode()))
                }

                is StaticCardElement -> item {
                    StaticCard(element)
                }

                is InfoCardElement -> item {
                    InfoCard(element)
                }

                is ExpandableRowsElement -> item {
                    ExpandableRows(element, baseViewModel.getSectionState(element.hashCode()))
                }

                is BasicInfoCardElement -> item {
                    BasicInfoCard(element, evbeRiaBasicInfoVM, state = state)
                }
            }
            // Gap after every element
            item {
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}
