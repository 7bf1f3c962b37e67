/*
 * Hands a ViewPagerSection the scrip state and callbacks, inset by the caller's padding. The
 * inputs are held as constructor fields, and nothing is drawn until renderScreen runs. Most
 * callbacks pass straight through, but three are adapted: the action is launched on the given
 * scope, a transaction is turned into a buy/sell route string, and a watch-list pick is written
 * into the shared watchListState.
 */
package welnevo.bottomsheet.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.layout2.WelneVoBasicInfo
import bottomsheet.ClickViewModel
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.route.BuySellRoute
import state.ScripInfo
import tabs.ViewPagerSection

// Content of the scrip detail screen, drawn inside the given padding
private class WelneVoScreenContent(
    private val basicInfo: WelneVoBasicInfo?,
    private val scripInfo: State<ScripInfo>,
    private val remoteConfig: RemoteConfig,
    private val notificationDao: c0.y_2?,
    private val onOpen: (Int) -> Unit,
    private val onSelect: (String, Int?) -> Unit,
    private val clickVm: ClickViewModel,
    private val onAction: suspend () -> Unit,
    private val model: WelneVoViewModel,
    private val onSheet: (Int) -> Unit,
    private val watchListState: MutableState<Pair<Long?, String?>>,
    private val scope: CoroutineScope,
    private val selectedInfo: WelneVoBasicInfo?,
    private val onTransaction: (String) -> Unit
) {
    /**
     * Reading scripInfo.value during composition ties this content to that state, so a new
     * ScripInfo redraws the pager.
     */
    @Composable
    fun renderScreen(padding: PaddingValues) {
        // With no basicInfo the padded area stays empty, and selectedInfo is not checked at this
        // point.
        val info = basicInfo ?: return
        Box(modifier = Modifier.padding(padding)) {
            // onRefresh gets the suspend function itself, while onAction wraps it in scope.launch
            // so a plain callback can start it. A transaction does nothing when selectedInfo is
            // null; otherwise the route is built from selectedInfo's fields, not basicInfo's, plus
            // the model's current exchange. A watch-list pick replaces the whole pair, so (42,
            // "Tech") becomes the new value.
            ViewPagerSection(
                state = scripInfo.value,
                welneVoBasicInfo = info,
                remoteConfig = remoteConfig,
                notificationDrawerPlacementDao = notificationDao,
                onOpen = onOpen,
                onSelect = onSelect,
                clickVm = clickVm,
                onRefresh = onAction,
                onAction = { scope.launch { onAction() } },
                onTransaction = { transactionType ->
                    selectedInfo?.let { currentInfo ->
                        onTransaction(
                            BuySellRoute.buildRoute(
                                instrumentName = currentInfo.instrumentName,
                                txnType = transactionType.value,
                                pPRefId = currentInfo.ppRefId,
                                instrumentId = currentInfo.instrumentId,
                                exchangeSymbol = currentInfo.exchangeSymbol,
                                exchange = model.selectedExchange.value
                            )
                        )
                    }
                },
                showMessage = model::showMessage,
                onSheet = onSheet,
                onWatchList = { id, title -> watchListState.value = Pair(id, title) }
            )
        }
    }
}
