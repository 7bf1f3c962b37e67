/*
 * Builds a market-movement section on top of MarketSectionWidget, with a title bar from the keyed
 * title and subtitle, a body, and a View All footer. The body shows either an error with retry or
 * a screener pager of scrip items. All state comes in as parameters, and every user action goes
 * back out through the given callbacks. So the caller owns selection, loading and error state.
 */
package app.markets.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.layout2.ScripItemInfo
import app.markets.ui.toSortCode
import app.screener.model.ScreenerMeta
import app.theme.ApeTheme
import app.trade2.KeyedTitle
import com.valdano.markets.ScreenerPagerContent
import com.valdano.markets.ScreenerTitleHeader
import com.valdano.markets.StockMovementEmptyContent as ShowEmptyContent
import com.valdano.markets.getScreenerTitleRes
import com.valdano.markets.ScreenerPageScripItem
import kotlinx.collections.immutable.ImmutableList
import ui.loadstate.ErrorContent

/**
 * Shared size value for this package; here it sets the height of the error placeholder.
 */
internal val defaultWidth = 350.dp

/**
 * selectedScreener drives the empty-state label, the pager header, the rows and the footer text,
 * so a new value from the caller after onScreenerSelect updates all of them together.
 */
@Composable
fun MarketMovementWidget(
    screenerList: ImmutableList<ScreenerMeta>,
    selectedScreener: ScreenerMeta,
    isLoading: Boolean,
    scripInfoList: ImmutableList<ScripItemInfo>,
    keyedTitle: KeyedTitle?,
    onScreenerSelect: (ScreenerMeta) -> Unit,
    isError: Boolean,
    onRetyClick : () -> Unit,
    onViewAllClick: () -> Unit,
    onItemClick: (scripItemInfo: ScripItemInfo) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String = ""
) {
    MarketSectionWidget(
        titleBar = { StockMovementTitleBar(keyedTitle?.title, subtitle) },
        content = {
            Spacer(Modifier.height(ApeTheme.spacing.medium))
            if (isError)
            {
                // isError is checked before anything else, so when isError and isLoading are both
                // true the error is shown and no loader appears.
                ErrorContent(
                    modifier = Modifier.fillMaxWidth().height(defaultWidth),
                    onRetry = onRetyClick,
                )
            }
            else{
                // showLoader follows isLoading, emptyContent builds its label from the selected
                // screener's id through getScreenerTitleRes, and each row forwards taps to
                // onItemClick.
                ScreenerPagerContent(
                    modifier = Modifier.fillMaxWidth(),
                    screenerList = screenerList,
                    selectedScreener = selectedScreener,
                    showLoader = isLoading,
                    scripInfoList = scripInfoList,
                    onScreenerSelect = onScreenerSelect,
                    emptyContent = {
                        val label = stringResource(getScreenerTitleRes(selectedScreener.screenerId))
                        ShowEmptyContent(label)
                    },
                    scripItemHeader = {
                        ScreenerTitleHeader(Modifier, selectedScreener)
                    },
                    scriptItemContent = { scripInfo ->
                        ScreenerPageScripItem(
                            modifier = Modifier,
                            selectedScreener = selectedScreener,
                            scripInfo = scripInfo,
                            onItemClick = onItemClick
                        )
                    }
                )
            }
        },

        footer = {
            if (isLoading.not() && isError.not()) {
                // Shown only when the body is neither loading nor in error; for example isLoading
                // = true and isError = false hides the button, but the large spacer below still
                // renders, and the label text comes from the screener id via toSortCode.
                ViewAllButton(
                    text = stringResource(
                        id = selectedScreener.screenerId.toSortCode()
                    ),
                    onClick = onViewAllClick
                )
            }
            Spacer(Modifier.height(ApeTheme.spacing.large))
        },
        modifier = modifier
    )

}
