package evberia.related.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.welnevo.tabs.TabId
import app.welnevo.ui.ScripPaginationContent
import c0.y_2
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel

@Composable
fun EvbeRiaRelatedTab(
    model: EvbeRiaRelatedViewModel = viewModel(),
    openWelneVo: (Contract) -> Unit,
    welneVoViewModel: WelneVoViewModel,
    pagerState: y_2,
    pageIndex: Int
) {
    // Keyed on Unit, so the tab is selected once when it enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        welneVoViewModel.selectTab(TabId.TAB_ID_RELATED.id)
    }
    ScripPaginationContent(
        {},
        model = model,
        openWelneVo = openWelneVo,
        pagerState = pagerState,
        pageIndex = pageIndex
    )
}
