/*
 * Turns a list of ScripItemInfo into ETF cards and lays them out as a titled market section.
 * ETFWidget builds the section from a title bar, a two-column ScripGrid and a footer holding a
 * view-all button. For each grid cell it calls the private ETFItem overload, which turns the
 * item's numeric fields into display strings and hands them to the public ETFItem card. A tap on a
 * card passes the whole item to onScripItemClick, and the footer button calls onViewAllClick.
 */
package app.markets.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import com.valdano.markets.R
import kotlinx.collections.immutable.ImmutableList
import killswitch.formatFloat
import app.layout2.ScripItemInfo
import app.trade2.KeyedTitle

/**
 * This overload is chosen by its scrip parameter. The call inside passes name, title and subtitle
 * instead, so it resolves to the public card composable and does not recurse here.
 */
@Composable
private fun ETFItem(
    modifier: Modifier,
    scrip: ScripItemInfo,
    onClick: (ScripItemInfo) -> Unit
) {
    // Keyed on the price (width) so the formatted text is rebuilt only when it changes, not on
    // every recomposition.
    val primary by
        remember(scrip.width) {
            mutableStateOf(formatFloat(scrip.width))
        }

    // The change (height) and the percent change (scale) are joined with one space. The percent
    // gets a sign, suffix and percentage form and is never abbreviated. A change to either key
    // rebuilds the text.
    val secondary by
        remember(scrip.height, scrip.scale) {
            mutableStateOf(
                "${formatFloat(scrip.height, showSign = true)} " + formatFloat(scrip.scale, showSign = true, showPercent = true)
            )
        }

    ETFItem(
        modifier = modifier,
        name = scrip.scripName,
        symbol = scrip.symbol,
        scriptUrl = scrip.scriptUrl,
        title = primary,
        subtitle = secondary,
        status = scrip.policy,
        onClick = { onClick(scrip) }
    )
}

@Composable
fun ETFWidget(
    modifier: Modifier,
    scripList: ImmutableList<ScripItemInfo>,
    title: KeyedTitle?,
    onScripItemClick: (ScripItemInfo) -> Unit,
    onViewAllClick: () -> Unit
) {
    // A null title, or a KeyedTitle whose title is null, passes null into ETFsTitleBar through the
    // safe call.
    MarketSectionWidget(
        modifier = modifier,
        titleBar = {
            ETFsTitleBar(title?.title)
        },
        content = {
            ScripGrid(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = ApeTheme.spacing.regular,
                            top = ApeTheme.spacing.large,
                            end = ApeTheme.spacing.regular
                        ),
                columns = 2,
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.large),
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.large),
                scriptList = scripList
            ) { modifier, scrip ->
                ETFItem(
                    modifier = modifier,
                    scrip = scrip,
                    onClick = onScripItemClick
                )
            }
        },
        footer = {
            ViewAllButton(text = stringResource(R.string.view_all), onClick = onViewAllClick)

            Spacer(
                modifier =
                    Modifier.height(
                        ApeTheme.spacing.large
                    )
            )
        }
    )
}
