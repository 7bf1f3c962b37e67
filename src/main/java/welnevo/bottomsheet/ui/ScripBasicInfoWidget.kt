/*
 * Renders the header of a scrip detail bottom sheet in Compose: a top app bar with back, search
 * and bookmark actions, and an expanded block with logo, exchange, instrument name, last traded
 * price and change. The toolbar scroll state's collapsedFraction drives the two price views in
 * opposite directions. The expanded block fades and shrinks as the fraction rises toward 1, while
 * the compact toolbar price grows in step. ScripBasicInfoWidget collects the view model's LTP flow
 * once and passes the same event to both price views, so their colours and values always match.
 */
package welnevo.bottomsheet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.image.ApeImage
import ape.text.ApeText
import app.theme.ApeTheme
import app.watchlist.addnewtail.CircularImageView
import app.bolt.lifecycle.BoltLifecycleEffect as BoltLifeCycleSubscription
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.veldevia.common.util.getColorFilter as tintColorFilter
import commonres.R as CommonR
import util.format.formatNumber
import app.instrument.icon.ImageUrlBuilder as ScripLogoUrlBuilder
import app.bolt.models.LTPEvent
import welnevo.R
import app.layout2.WelneVoBasicInfo
import androidx.compose.material3.TopAppBarState as ScrollBehaviorState
import app.ui.util.empty

/**
 * Picks the colour from the sign of changePercent: above zero gives the positive colour, below
 * zero the negative colour, and exactly zero falls back to textPrimary.
 */
@Composable
private fun getColorLTP(ltp: LTPEvent): Color {
    return when {
        ltp.changePercent > 0 -> {
            ApeTheme.colors.positive
        }
        ltp.changePercent < 0 -> {
            ApeTheme.colors.negative
        }
        else -> {
            ApeTheme.colors.textPrimary
        }
    }

}

/**
 * Keyed on the sign of change rather than changePercent. Both non-zero cases return iconSpacing,
 * so only a zero change gets the distinct neutralArrowSize.
 */
@Composable
private fun getArrowSize(ltp: LTPEvent): Dp {
    return when {
        ltp.change > 0 -> {
            ApeTheme.spacing.iconSpacing
        }
        ltp.change < 0 -> {
            ApeTheme.spacing.iconSpacing
        }
        else -> {
            ApeTheme.spacing.neutralArrowSize
        }
    }
}

/**
 * Shrinks linearly with collapse: a fraction of 0 gives the full logoSize, 0.25 gives 75% of it,
 * and 1 gives 0 dp.
 */
@Composable
private fun getLogoSize(scrollBehaviorState: ScrollBehaviorState): Dp {
    return ApeTheme.spacing.logoSize * (1 - scrollBehaviorState.collapsedFraction)
}


/**
 * A negative height marks "not yet measured". A measured layout height is never negative, so the
 * sentinel cannot match a real value.
 */
private val UnsetHeight = (-1).dp

// Measures the content's natural height once, then scales that height by the given fraction.
@Composable
private fun setHeightComponent(oversetFraction: Float): Modifier {
    val density = LocalDensity.current
    // Remembered per call site, so the measured natural height survives recompositions and is
    // captured only once for each composable that uses this modifier.
    var height by remember {
        mutableStateOf(UnsetHeight)
    }
    // On the first pass the content wraps its own height so that onGloballyPositioned can report
    // its natural size. After that the height is fixed at natural × fraction. For example, 48 dp
    // at fraction 0.5 lays out at 24 dp with alpha 0.5.
    return Modifier.alpha(oversetFraction)
        .then(if (height == UnsetHeight) Modifier.wrapContentHeight() else Modifier.height(height * oversetFraction))
        .onGloballyPositioned {
            // Only the first layout is recorded. Later layouts report the already scaled height,
            // and storing that would make each scaling compound on the previous one.
            if (height == UnsetHeight) {
                height = with(density) { it.size.height.toDp() }
            }
        }
}

/**
 * Collapses with the expanded block through 1 − collapsedFraction. Tapping the exchange text asks
 * the view model to switch to the alternate instrument. With a null basicInfo, the text is empty
 * and no switch icon appears.
 */
@Composable
fun GetExchangeWidget(basicInfo: WelneVoBasicInfo?, scrollBehaviorState: ScrollBehaviorState, welneVoViewModel: WelneVoViewModel) {
    Row(modifier = setHeightComponent(1 - scrollBehaviorState.collapsedFraction)) {
        ApeText(
                text = basicInfo?.selectedExchange ?: String.empty(),
                modifier = Modifier.clickable { welneVoViewModel.switchToAlternateInstrument() }.padding(start = ApeTheme.spacing.exchangeStartPadding)
                        .semantics { testTag = "scrip_details_exchange" },
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary))
        // Comparing with true treats a null basicInfo or a null flag as false, so the switch icon
        // shows only when multiple exchanges are known to exist.
        if (basicInfo?.isMultipleExchangePresent == true) {
            ApeImage(painter = painterResource(R.drawable.ic_switch_exchange), contentDescription = "switch_exchange", modifier = Modifier.size(ApeTheme.spacing.iconSpacing), colorFilter = tintColorFilter())

        }

    }

}

@Composable
fun ScripBasicInfoWidget(model: WelneVoViewModel = hiltViewModel(), basicInfo: WelneVoBasicInfo?, onBookmark: (String?, String) -> Unit, onBackPressed: () -> Unit, scrollBehaviorState: ScrollBehaviorState, onSearchClicked: () -> Unit, selectedLineChartData: Pair<Long, String>
) {
    // Keyed on the whole pair, so a change to either the time or the label relaunches the effect.
    // Only the time (first) is sent to the view model.
    LaunchedEffect(selectedLineChartData, block = {
        model.updateSelectedLineChartTime(selectedLineChartData.first)
    })
    // Collected only while the lifecycle is at least STARTED. The resulting event feeds both the
    // toolbar and the expanded price views.
    val ltpState by model.ltpFlow.collectAsStateWithLifecycle()

    // Runs during composition, so it is called again on every recomposition of this widget.
    model.chimeraErrorFor("INTERNAL_SERVER_ERROR")
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        TopBar(onBackPressed, basicInfo, model, onBookmark, ltpState, scrollBehaviorState, onSearchClicked)
    }
    BoltLifeCycleSubscription(boltLifeCycleHandler = model.boltSubscriptionHandler)
    // Computed once here from the same scroll state and passed to the logo. The logo therefore
    // shrinks in step with the exchange row and price block beside it.
    val logoSize = getLogoSize(scrollBehaviorState)
    Column(Modifier.padding(horizontal = ApeTheme.spacing.screenHorizontalPadding), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth().background(ApeTheme.colors.background), horizontalArrangement = Arrangement.SpaceBetween) {
            Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.iconSpacing)) {
                Spacer(Modifier.height(ApeTheme.spacing.headerTopSpacing))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    getLogoElsePlaceHolder(basicInfo = basicInfo, size = logoSize, placeholder = R.string.scrip_logo)
                    GetExchangeWidget(basicInfo, scrollBehaviorState, model)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The second element of the chart selection is shown as the label after the
                    // change text.
                    getHalfExpandedPriceInfo(ltpState, selectedLineChartData.second, basicInfo, scrollBehaviorState, model)
                }
            }
        }
    }

}

@Composable
private fun getHalfExpandedPriceInfo(
    ltp: LTPEvent, selectedLabel: String, basicInfo: WelneVoBasicInfo?, scrollBehaviorState: ScrollBehaviorState, welneVoViewModel: WelneVoViewModel
) {
    val colorLTP = getColorLTP(ltp)
    welneVoViewModel.expiryData()
    welneVoViewModel.orderBookFlow().collectAsStateWithLifecycle()
    // The rupee sign is prefixed to the formatted price. The change text joins the signed absolute
    // change and the signed percentage, with a space between them and the percentage in
    // parentheses.
    val priceText = "\u20B9" + ltp.ltp.formatNumber()
    val changeText = ltp.change.formatNumber(showSign = true) + " " + ltp.changePercent.formatNumber(showSign = true, asPercent = true, inParentheses = true)
    // The view model's result is used as the arrow's rotation in degrees. The arrow's size comes
    // separately from the sign of change.
    val priceData = welneVoViewModel.isCollapsedLtp(ltp)
    val arrowSize = getArrowSize(ltp)
    // Uses 1 − collapsedFraction, so this block is fully shown when expanded and reaches zero
    // height and alpha when fully collapsed.
    Column(modifier = setHeightComponent(1 - scrollBehaviorState.collapsedFraction)) {
        Text(text = basicInfo?.instrumentName.orEmpty(), modifier = Modifier.padding(top = ApeTheme.spacing.textSpacing).semantics { testTag = "scrip_details_scrip_name" }, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
        ApeText(text = priceText, modifier = Modifier.padding(top = ApeTheme.spacing.textSpacing).semantics { testTag = "scrip_details_ltp" }, style = ApeTheme.typography.headline.copy(color = colorLTP, fontWeight = FontWeight.Black))

        Row {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ApeImage(painter = painterResource(R.drawable.ic_price_arrow), contentDescription = stringResource(R.string.price_arrow), modifier = Modifier.rotate(priceData).size(arrowSize), colorFilter = tintColorFilter(color = colorLTP))

                ApeText(changeText + stringResource(R.string.change_suffix), modifier = Modifier.semantics { testTag = "scrip_details_change" }, style = ApeTheme.typography.caption.copy(color = colorLTP))

                Spacer(Modifier.width(ApeTheme.spacing.textSpacing))

                ApeText(text = selectedLabel, style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary))
            }
        }
    }

}

/**
 * Compact price shown inside the toolbar title. It mirrors the expanded block by using
 * collapsedFraction directly, so it is invisible when expanded and full size when collapsed. The
 * name is limited to one line with an ellipsis to fit the bar.
 */
@Composable
private fun getTopToolbarPriceInfo(
    ltp: LTPEvent, basicInfo: WelneVoBasicInfo?, scrollBehaviorState: ScrollBehaviorState
) {
    val colorLTP = getColorLTP(ltp)
    // Two trailing spaces separate the price from the change text in the same row.
    val priceText = "\u20B9" + ltp.ltp.formatNumber() + "  "

    // Unlike the expanded view, there is no space between the change and the percentage, and the
    // percentage is not parenthesised.
    val changeText = ltp.change.formatNumber(showSign = true) + ltp.changePercent.formatNumber(showSign = true, asPercent = true, inParentheses = false)
    Column(modifier = setHeightComponent(scrollBehaviorState.collapsedFraction)) {
        ApeText(text = basicInfo?.instrumentName.orEmpty(),
            modifier = Modifier.padding(top = ApeTheme.spacing.textSpacing).semantics { testTag = "scrip_details_scrip_name" },
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ApeText(text = priceText,
                modifier = Modifier.padding(top = ApeTheme.spacing.textSpacing).semantics { testTag = "scrip_details_ltp" },
                style = ApeTheme.typography.body.copy(color = colorLTP)
                    )
            ApeText(text = changeText,
                modifier = Modifier.padding(top = ApeTheme.spacing.textSpacing),
                style = ApeTheme.typography.caption.copy(color = colorLTP))
        }


    }
}

/**
 * A logo URL is built only when ppRefId is non-null. The let block yields a non-null result once
 * it runs, so the placeholder image appears only when no URL could be built.
 */
@Composable
fun getLogoElsePlaceHolder(basicInfo: WelneVoBasicInfo?, size: Dp, placeholder: Int) {
    val url = basicInfo?.ppRefId?.let { ScripLogoUrlBuilder.buildIconUrl(it) }
    url?.let {
        CircularImageView(modifier = Modifier.size(size), model = it, contentScale = ContentScale.Crop)
    } ?: CircularImageView(modifier = Modifier.size(size), painter = painterResource(placeholder), contentDescription = stringResource(R.string.scrip_logo), contentScale = ContentScale.Crop)

}

/**
 * The filled icon appears only when isBookmarked is true. Both false and null show the outline
 * icon.
 */
@Composable
private fun GetBookmarkIcon(isBookmarked: Boolean?, onClick: () -> Unit) {
    ApeImage(painter = painterResource(if (isBookmarked == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark), contentDescription = stringResource(R.string.bookmark), modifier = Modifier.padding(end = ApeTheme.spacing.iconSpacing).clickable { onClick() })

}

/**
 * The title row holds the compact price info, search and bookmark. The navigation icon notifies
 * the view model first and then calls the caller's back callback, in that order.
 */
@Composable
fun TopBar(onBackPressed: () -> Unit, basicInfo: WelneVoBasicInfo?, welneVoViewModel: WelneVoViewModel, onBookmark: (String?, String) -> Unit, ltp: LTPEvent, scrollBehaviorState: ScrollBehaviorState, onSearchClicked: () -> Unit) {
    TopAppBar(
        title = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The weight lets the price info take the remaining width, so the search and
                // bookmark icons stay pinned at the end of the bar.
                Row(Modifier.weight(1f)) {

                    getTopToolbarPriceInfo(
                        ltp, basicInfo, scrollBehaviorState
                    )
                }
                Row(horizontalArrangement = Arrangement.End) {
                    ApeImage(painter = painterResource(CommonR.drawable.ic_search), contentDescription = stringResource(CommonR.string.search), modifier = Modifier.padding(end = ApeTheme.spacing.iconSpacing).clickable { onSearchClicked() })
                    GetBookmarkIcon(basicInfo?.isBookmarked) {
                        // A click does nothing when basicInfo is null.
                        basicInfo?.let { info -> onBookmark(info.ppRefId, info.instrumentId) }
                    }

                }
            }
        },
        navigationIcon = {
            IconButton(onClick = {
                welneVoViewModel.onBackClicked()
                onBackPressed()
            }, modifier = Modifier.semantics { testTag = "scrip_details_back" }) {
                // The contentDescription is null, so the icon adds no spoken label of its own
                // inside its IconButton.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = ApeTheme.colors.background
    )
}
