/*
 * Draws a price-change chart in Compose, where each item with a duration and a percent gets a row
 * whose bar grows right of a shared zero line for gains and left of it for losses. The public
 * entry shows an empty-data message from the view model for an empty list, otherwise the private
 * widget. That widget scales bars against the largest absolute percent via computeBarLength,
 * places the zero line from screen width minus the measured label column, and passes each row's
 * offsets to getGraphBar, which draws the percent text and a thick Divider as the bar.
 */
package welnevo.overview.ui

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import welnevo.WelneVoPriceChangeAnalysisItem
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.veldevia.common.util.formatTwoDecimals
import ui.loadstate.DataNotAvailableContent
import ape.text.ApeText
import welnevo.R
import kotlin.math.abs
import kotlin.math.max

@Composable
fun GetPriceChangeAnalysisWidget(data: List<WelneVoPriceChangeAnalysisItem>, evbeRiaViewModel: WelneVoViewModel) {
    // Title and subtitle come from the same "EMPTY_DATA" lookup; a null result passes null for
    // both.
    if (data.isEmpty()) DataNotAvailableContent(
        modifier = Modifier.fillMaxWidth(),
        title = evbeRiaViewModel.chimeraErrorFor("EMPTY_DATA")?.title,
        subtitle = evbeRiaViewModel.chimeraErrorFor("EMPTY_DATA")?.subTitle,
    )
    else WelneVoPriceChangeAnalysisWidget(data)
    // Follows either branch, so the section spacing also trails the empty message.
    Spacer(
        modifier = Modifier
            .height(ApeTheme.spacing.section)
    )
}

// Converts a pixel value to dp using the system display density.
fun pxToDp(px: Int): Int {
    // The quotient is truncated to Int, e.g. 100px at density 2.625 gives 38dp.
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

@Composable
private fun WelneVoPriceChangeAnalysisWidget(
    list: List<WelneVoPriceChangeAnalysisItem>,
) {
    val configuration = LocalConfiguration.current
    val deviceWidth = configuration.screenWidthDp.dp
    val horizontalPaddingSpacing = ApeTheme.spacing.standard * 2
    // Screen width less the standard padding on both sides, matching the Column's start and end
    // padding.
    val usableScreenWidth = deviceWidth - horizontalPaddingSpacing
    // Starts at zero, so the first pass lays out bars as if the label column had no width;
    // onGloballyPositioned then stores the real size, and that change recomposes with corrected
    // offsets.
    var measuredWidth by remember { mutableStateOf(IntSize.Zero) }
    val rows = list.filter { it.duration != null && it.changePercent != null }
    var maxValue = 0f
    // Scans the whole list, not rows, so an item with a percent but no duration still sets the
    // maximum though it is never drawn; null percents count as 0.
    list.forEach { i ->
        maxValue = max(maxValue, abs(i.changePercent ?: 0.0f))
    }
    var maxLength = usableScreenWidth
    // With no nonzero percent the bar area below turns negative, so getGraphBar skips every row.
    if (maxValue.equals(0f)) maxLength = 0.dp
    Column(
        modifier = Modifier
            .padding(
                start = ApeTheme.spacing.standard,
                end = ApeTheme.spacing.standard,
                bottom = ApeTheme.spacing.bottom
            ),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.standard)
    ) {
        ApeText(
            text = stringResource(R.string.price_change_analysis),
            style = ApeTheme.typography.title.copy(
                color = ApeTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold
            )
        )
        // Durations on the left pair with bars on the right by position, both columns walking rows
        // in order with the same spacing.
        Row(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        measuredWidth = IntSize(
                            width = coordinates.size.width,
                            height = coordinates.size.height
                        )
                    },
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.standard)
            ) {
                rows.forEach { item ->
                    item.duration?.let {
                        ApeText(
                            text = it,
                            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
                        )
                    }
                }
            }
            // Half of the width left for the bars after the duration labels; the zero line sits at this offset
            val barAreaWidth = (maxLength - pxToDp(measuredWidth.width).dp - ApeTheme.spacing.standard) / 2
            Column(
                modifier = Modifier
                    .padding(start = ApeTheme.spacing.standard)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.standard),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                rows.forEach { item ->
                    val barLength = item.changePercent?.let { computeBarLength(it, maxValue, barAreaWidth.value) }
                    item.changePercent.let { value ->
                        value?.let {
                            barLength?.let { length ->
                                val preference = if (value > 0f) barAreaWidth else barAreaWidth - length
                                // The percent text goes opposite the bar: one label width plus
                                // spacing left of the line for gains, just past the line for
                                // losses and zero.
                                val firstElement = if (value > 0f)
                                    barAreaWidth - ApeTheme.spacing.labelWidth - ApeTheme.spacing.standard
                                else barAreaWidth + ApeTheme.spacing.compact
                                getGraphBar(value, preference.value, firstElement.value, length)
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Scales the magnitude of value against maxValue into maxLength, so the result is never negative,
 * e.g. -3 with max 12 over 120 gives 30dp; a zero maximum yields 0dp instead of dividing by zero.
 */
fun computeBarLength(value: Float, maxValue: Float, maxLength: Float): Dp {
    return when {
        (maxValue == 0f || value == 0f) -> 0f.dp
        else -> (abs(value.div(maxValue) * maxLength)).dp
    }
}


@Composable
fun getGraphBar(value: Float,
                 barWidth: Float,
                 barOffset: Float,
                 barLength:Dp?
) {
    // A negative offset for either bar or label drops the whole row, text included.
    if (barWidth < 0 || barOffset < 0) {
        return
    }
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // barOffset serves as the label's start padding and barWidth as the bar's x offset, both
        // in dp within the Box; zero is coloured as a gain.
        ApeText(
            text = "${value.formatTwoDecimals()}%",
            modifier = Modifier.padding(start = barOffset.dp),
            style = ApeTheme.typography.caption.copy(
                color = if (value >= 0) ApeTheme.colors.positive else ApeTheme.colors.negative
            ),
        )
        barLength?.let {
            val dashColor = if (value >= 0) ApeTheme.colors.positive else ApeTheme.colors.negative
            // A Divider as thick as the standard spacing forms the bar; a null barLength leaves
            // only the text.
            Divider(
                modifier = Modifier
                    .width(barLength)
                    .offset(x = barWidth.dp),
                thickness = ApeTheme.spacing.standard,
                color = dashColor
            )
        }
    }
}
