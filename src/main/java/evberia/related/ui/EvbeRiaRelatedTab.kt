/*
 * Renders the related tab inside a pager by handing its view model and pager position to the
 * shared pagination UI. When it first enters composition, it marks the related section as loaded
 * on the shared WelneVo view model.
 */
package evberia.related.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import welnevo.model.TabId
import app.welnevo.ui.BaseScripPaginationUI
import androidx.compose.foundation.pager.PagerState
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel

@Composable
fun EvbeRiaRelatedTab(
    model: EvbeRiaRelatedViewModel = viewModel(),
    openWelneVo: (String?) -> Unit,
    welneVoViewModel: WelneVoViewModel,
    pagerState: PagerState,
    pageIndex: Int
) {
    // The Unit key runs this once each time the tab enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        welneVoViewModel.setSectionLoaded(TabId.TAB_ID_RELATED.value)
    }
    // The pagination UI reads and updates the page through model, and pageIndex tells it which
    // pager page it is.
    BaseScripPaginationUI(
        {},
        baseScripPaginationViewModel = model,
        openWelneVo = openWelneVo,
        pagerState = pagerState,
        index = pageIndex
    )
}
