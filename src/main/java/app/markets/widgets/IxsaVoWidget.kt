package app.markets.widgets

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.valdano.markets.MarketAnimationState
import com.valdano.markets.R
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.textColor
import app.market.dto.ElementType
import ape.text.ApeText
import app.trade2.KeyedTitle
import app.theme.ApeTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import java.text.NumberFormat
import java.util.Locale
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.InfoBottomSheetMapper
import ui.infosheet.RemoteConfig as InfoSheetInput
import app.markets.widgets.BarAnchor as BarSide

private val MaxBarHeight = 115.dp
private val WidgetHeight = 220.dp
private val DefaultBarWidth = 50.dp

@Composable
fun IxsaVoWidget(
    modifier: Modifier = Modifier,
    barInfList: ImmutableList<BarInfo>,
    groupName: String,
    state: MarketAnimationState,
    sectionTitle: KeyedTitle?,
    info: InfoSheetInput?,
    onClickInfo: (InfoBottomSheetData) -> Unit
) {
    // Recomputed only when the list changes. The tallest bar always gets MaxBarHeight and the
    // others are scaled against it.
    val maxValue by remember(barInfList) {
        mutableStateOf(barInfList.maxBy { it.value }.value.toFloat())
    }

    // When no animation is pending, the bars start at END and show at full height right away. With
    // START they are drawn at zero height until the effect below flips them.
    var barSide by remember {
        mutableStateOf(if (state.isAdvDecVisible) BarSide.START else BarSide.END)
    }

    // Grows the bars once after a short delay, then marks the animation as done
    LaunchedEffect(state.isAdvDecVisible) {
        // Keyed on isAdvDecVisible, so it reruns whenever visibility changes. It only acts while
        // that flag is set.
        if (state.isAdvDecVisible) {
            delay(300)
            barSide = BarSide.END
            state.hideWidget(ElementType.AdvDec)
        }
    }

    val itemSpacing = ApeTheme.spacing.large
    // Splits the screen width minus both side paddings evenly, e.g. a 360dp screen with 16dp
    // spacing and 4 bars gives (360 - 32) / 4 = 82dp per bar.
    var barWidth = if (barInfList.size > 0) {
        ((LocalConfiguration.current.screenWidthDp.dp - (2 * itemSpacing)) / barInfList.size)
    } else {
        DefaultBarWidth
    }
    // Falls back when the paddings take up the whole screen width.
    if (barWidth <= 0.dp) {
        barWidth = DefaultBarWidth
    }

    val infoTitle = stringResource(R.string.advance_decline_info_title)
    val infoDescription = stringResource(R.string.advance_decline_info_description)

    MarketSectionWidget(
        modifier,
        {
            AdvDecTitleBar(
                sectionTitle?.key,
                groupName,
                {
                    // Info passed in by the caller takes precedence; the bundled title and
                    // description are used only when it is null.
                    onClickInfo(
                        if (info != null) {
                            InfoBottomSheetMapper.toBottomSheetData(info)
                        } else {
                            InfoBottomSheetData(infoTitle, infoDescription)
                        }
                    )
                }
            )
        },
        {
            Column(
                modifier = Modifier
                    .height(WidgetHeight)
                    .padding(horizontal = itemSpacing, vertical = ApeTheme.spacing.medium),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Entries with Default status count toward neither sum; they are summed separately
                // as unchanged below.
                val advances = barInfList.filter { it.status == TrendType.Positive }.sumOf { it.value }
                val declines = barInfList.filter { it.status == TrendType.Negative }.sumOf { it.value }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    barInfList.forEach { barInfo ->
                        val targetHeight by remember(barInfo.value, maxValue) {
                            // Int divided by Float gives a fractional ratio, e.g. value 50 with
                            // max 200 gives 115dp * 0.25 = 28.75dp.
                            mutableStateOf(MaxBarHeight * (barInfo.value / maxValue))
                        }
                        // Animates from 0dp up to the target over 800ms once barSide becomes END;
                        // if it starts at END there is no growth.
                        val animatedHeight by animateDpAsState(
                            targetValue = if (barSide == BarSide.START) 0.dp else targetHeight,
                            animationSpec = tween(800)
                        )

                        Column(
                            modifier = Modifier.width(barWidth),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Locale.US keeps the grouping separator the same on every device,
                            // e.g. 1234 shows as "1,234".
                            ApeText(
                                text = NumberFormat.getNumberInstance(Locale.US)
                                    .format(barInfo.value),
                                style = ApeTheme.typography.captionBold.copy(color = ApeTheme.colors.textPrimary),
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.height(ApeTheme.spacing.tiny))
                            Box(
                                modifier = Modifier
                                    .height(animatedHeight)
                                    .width(barWidth)
                                    .padding(horizontal = ApeTheme.spacing.extraSmall)
                                    .background(barInfo.status.textColor(), RectangleShape)
                            )
                            Spacer(modifier = Modifier.height(ApeTheme.spacing.tiny))
                            ApeText(
                                text = barInfo.name,
                                style = ApeTheme.typography.caption.copy(
                                    color = ApeTheme.colors.textSecondary,
                                    textAlign = TextAlign.Center
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.height(ApeTheme.spacing.extraSmall))
                        }
                    }
                }

                // Each segment gets its share of the measured width, e.g. 30 advances out of a
                // total of 100 on 300dp gives 90dp.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    val unchanged = barInfList.filter { it.status == TrendType.Default }.sumOf { it.value }
                    val total = barInfList.sumOf { it.value }
                    val availableWidth = maxWidth

                    // The order is advances, unchanged, then declines. Only the outer ends are
                    // rounded, so the three segments read as one bar.
                    Row(horizontalArrangement = Arrangement.SpaceBetween) {
                        Box(
                            modifier = Modifier
                                .width(advances * availableWidth / total)
                                .height(4.dp)
                                .background(
                                    ApeTheme.colors.positive,
                                    RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp)
                                )
                        )
                        Spacer(modifier = Modifier.width(ApeTheme.spacing.micro))
                        Box(
                            modifier = Modifier
                                .width(unchanged * availableWidth / total)
                                .height(4.dp)
                                .background(ApeTheme.colors.neutral, RectangleShape)
                        )
                        Spacer(modifier = Modifier.width(ApeTheme.spacing.micro))
                        Box(
                            modifier = Modifier
                                .width(declines * availableWidth / total)
                                .height(4.dp)
                                .background(
                                    ApeTheme.colors.negative,
                                    RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp)
                                )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                // Only advances and declines are listed here; unchanged appears only as the middle
                // segment of the bar above.
                AdvancesDeclinesTotal(
                    advances = advances,
                    declines = declines
                )
                Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            }
        }
    )
}

@Composable
fun AdvancesDeclinesTotal(
    modifier: Modifier = Modifier,
    advances: Int,
    declines: Int,
) {
    Row(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = stringResource(R.string.advances_count, advances),
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.positive)
        )
        ApeText(
            text = stringResource(R.string.declines_count, declines),
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.negative)
        )
    }
}
