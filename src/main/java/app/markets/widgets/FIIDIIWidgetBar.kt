/*
 * Draws a two-row market widget that compares the FII value and the advDecratio value as
 * horizontal bars, with both bar lengths scaled against the larger magnitude of the two.
 * FIIDIIWidget normalizes both values and picks one shared anchor from MarketAnimationState. It
 * then hands each bar its width, anchor, formatted label and trend, and FIIDIIWidgetBar animates
 * toward the width that targetValue returns. A LaunchedEffect moves the anchor from START to END,
 * which changes the animated target from zero to full width; when a bar's animation finishes, it
 * calls state.enableThird(). The lambda given to FiiDiiTitleBar passes either the mapped remote
 * bottom sheet or defaultInfo() to onClickInfo.
 */
package app.markets.widgets

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.delay
import app.theme.ApeTheme
import app.trade2.KeyedTitle
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.InfoBottomSheetMapper
import ui.infosheet.RemoteConfig as InfoBottomSheetSource
import app.market.dto.ElementType
import util.format.formatNumber
import util.date.DateFormatter
import ape.text.ApeText
import com.valdano.markets.MarketAnimationState
import com.valdano.markets.MarketConstants
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.scripTypeOf
import com.valdano.veldevia.common.util.textColor

/**
 * This is the bar width at which the value label moves from beside the bar to inside it, so the
 * label changes place while the width animates past 150.dp.
 */
private val barThreshold = 150.dp
/**
 * This is used as the height of each bar, not as spacing.
 */
private val padding = 20.dp

@Composable
fun FIIDIIWidget(
    modifier: Modifier,
    fiiBuySellValue: Float,
    advDecratio: Float,
    state: MarketAnimationState,
    date: Long,
    keyedTitle: KeyedTitle?,
    bottomSheet : InfoBottomSheetSource?,
    onClickInfo: (InfoBottomSheetData) -> Unit
) {
    // date is multiplied by 1000 before formatting, so it is treated as seconds and passed on as
    // milliseconds.
    val dateStr = DateFormatter.format2(date * 1000L, "dd MMM yyyy")

    // Both bars share this anchor: START makes targetValue return 0.dp and END returns the
    // computed width. The bars grow from zero only when the first composition sees the widget
    // flagged visible; otherwise they start at their final width.
    var initialAnchor by remember {
        mutableStateOf(
            if (state.isFiiDiiVisible) BarAnchor.START else BarAnchor.END
        )
    }


    // Both values share one scale, so the larger magnitude fills the whole width. For example, fii
    // -200 and advDecratio 50 give a max of 200 and fractions of 1.0 and 0.25.
    val ratioMax = maxOf(abs(fiiBuySellValue), abs(advDecratio))
    // When both values are zero, the denominator becomes 1 to avoid dividing by zero, and both
    // fractions come out as 0.
    val denominator = if (ratioMax == 0f) 1f else ratioMax
    val fiiFraction:Float = abs(fiiBuySellValue / denominator)
    val advFraction :Float= abs(advDecratio / denominator)

    // Bars start at zero width and grow to their size shortly after the widget is shown
    LaunchedEffect(state.isFiiDiiVisible) {
        if (!state.isFiiDiiVisible) {
            // When the widget is not flagged visible, the anchor goes straight to END, so the bars
            // target their full width with no pause.
            initialAnchor = BarAnchor.END
        } else {
            // The 300 ms pause keeps the bars drawn at zero width before the target switches to
            // full width and the 800 ms tween in FIIDIIWidgetBar begins.
            delay(300L)
            initialAnchor = BarAnchor.END
            state.hideWidget(ElementType.FII_DII)
        }
    }

    // This is built during composition, not inside the click lambda, because defaultInfo reads
    // string resources through stringResource.
    val defBottomSheetData = defaultInfo()

    MarketSectionWidget(
        modifier,
        {
            FiiDiiTitleBar(keyedTitle?.title
            ) {
                // A remote sheet source, when present, takes precedence over the default header
                // and description.
                onClickInfo(
                    bottomSheet?.let {
                      InfoBottomSheetMapper.toBottomSheetData(it)
                    } ?: defBottomSheetData
                )
            }
        },
        {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ApeTheme.spacing.medium,
                        end = ApeTheme.spacing.medium,
                        top = ApeTheme.spacing.medium
                    )
            ) {
                ApeText(
                    stringResource(MarketConstants.fiiLabel),
                    Modifier.align(Alignment.Top),
                    ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                )
                Spacer(modifier = Modifier.width(ApeTheme.spacing.small))
                Column(modifier = Modifier.fillMaxWidth()) {
                    BoxWithConstraints {
                        FIIDIIWidgetBar(
                            Modifier,
                            maxWidth * fiiFraction,
                            initialAnchor,
                            fiiBuySellValue.formatNumber(showSign = true, trimZeros = true) +
                                stringResource(MarketConstants.valueSuffix),
                            scripTypeOf(fiiBuySellValue),
                            state
                        )
                    }
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                    ApeText(
                        stringResource(
                            if (fiiBuySellValue < 0f) MarketConstants.netSellOn else MarketConstants.netBuyOn,
                            stringResource(MarketConstants.fiiLabel),
                            dateStr
                        ),
                        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
                    )
                }
            }

            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ApeTheme.spacing.medium,
                        end = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.large + ApeTheme.spacing.small
                    )
            ) {
                ApeText(
                    stringResource(MarketConstants.diiLabel),
                    Modifier.align(Alignment.Top),
                    ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                )
                Spacer(modifier = Modifier.width(ApeTheme.spacing.small))
                Column(modifier = Modifier.fillMaxWidth()) {
                    BoxWithConstraints {
                        FIIDIIWidgetBar(
                            Modifier,
                            maxWidth * (advFraction ),
                            initialAnchor,
                            advDecratio.formatNumber(showSign = true, trimZeros = true) +
                                stringResource(MarketConstants.valueSuffix),
                            scripTypeOf(advDecratio),
                            state
                        )
                    }
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                    ApeText(
                        stringResource(
                            if (advDecratio >= 0f) MarketConstants.netBuyOn else MarketConstants.netSellOn,
                            stringResource(MarketConstants.diiLabel),
                            dateStr
                        ),
                        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
                    )
                }
            }
        }
    )
}

/**
 * Draws one bar whose width animates toward width or zero depending on anchor, colored from trend.
 * The label sits inside the bar when the current animated width is at least barThreshold.
 * Otherwise it sits beside the bar, but only once state.isThirdVisible is set.
 */
@Composable
private fun FIIDIIWidgetBar(
    modifier: Modifier = Modifier,
    width: Dp,
    anchor: BarAnchor,
    text: String,
    trend: TrendType,
    state: MarketAnimationState
) {
    Row(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val barExpanded = remember { mutableStateOf(false) }
        // finishedListener runs after every completed width animation, so any later change in
        // anchor or width also calls enableThird again.
        val barWidth by animateDpAsState(
            targetValue = targetValue(anchor, width),
            animationSpec = tween(800),
            finishedListener = { state.enableThird() }
        )
        val alpha by animateFloatAsState(targetValue = 1f, label = "alpha animation")

        // Only the end corners are rounded, so the start edge stays square against the label
        // column.
        Box(
            modifier = Modifier
                .width(barWidth)
                .height(padding)
                .background(
                    trend.textColor(),
                    RoundedCornerShape(
                        topEnd = ApeTheme.spacing.medium,
                        bottomEnd = ApeTheme.spacing.medium
                    )
                )
        ) {
            // Wide bars show their value inside the bar
            if (barWidth >= barThreshold) {
                ApeText(
                    text,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ApeTheme.spacing.medium)
                        .align(Alignment.CenterEnd)
                        .alpha(alpha),
                    ApeTheme.typography.label.copy(
                        color = ApeTheme.colors.textOnColor,
                        textAlign = TextAlign.End
                    )
                )
            }
        }

        // Narrow bars show their value next to the bar
        if (barWidth < barThreshold && state.isThirdVisible) {
            ApeText(
                text,
                Modifier
                    .padding(horizontal = ApeTheme.spacing.small)
                    .alpha(alpha),
                ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary)
            )
        }
    }
}

/**
 * This is the fallback sheet content used when no remote source is given; it has to be composable
 * because stringResource needs composition.
 */
@Composable
fun defaultInfo(): InfoBottomSheetData {
    return InfoBottomSheetData(
        header = stringResource(MarketConstants.fiiDiiHeader),
        description = stringResource(MarketConstants.fiiDiiDescription)
    )
}

/**
 * Maps the anchor to the animation target: START gives 0.dp and END gives the full width, so END
 * with 300.dp returns 300.dp.
 */
@Composable
private fun targetValue(anchor: BarAnchor, width: Dp): Dp {
    return if (anchor == BarAnchor.START) 0.dp else width
}
