/*
 * Draws a horizontal range bar. The formatted low value sits on the left and the formatted high
 * value on the right. Between them are a track and an accent marker placed according to where
 * current lies between low and high. A second row below shows the caller's min and max captions at
 * opposite ends. The marker offset is computed in dp from the width the bar actually receives, so
 * it adapts to whatever space is left between the two value labels.
 */
package welnevo.overview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.veldevia.common.util.formatMoney as moneyFormat

/**
 * low, high and current share one numeric scale, and low and high are also shown as text. minText
 * and maxText are plain captions with no link to the numbers.
 */
@Composable
internal fun priceSliderWidget(
    low: Float,
    high: Float,
    current: Float,
    minText: String,
    maxText: String
) {
    // The outer column pads the sides and bottom but not the top, so it sits directly under
    // whatever precedes it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.medium,
                end = ApeTheme.spacing.medium,
                bottom = ApeTheme.spacing.medium
            )
    ) {
        // The row's height is set to its children's minimum intrinsic height, so the value chips
        // and the bar share one band.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // Left chip: the low value passed through the imported money formatter, drawn on a
            // rounded secondary-surface background.
            ApeText(
                text = low.moneyFormat(),
                modifier = Modifier
                    .background(
                        ApeTheme.colors.surfaceSecondary,
                        RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                    )
                    .padding(horizontal = ApeTheme.spacing.small, vertical = ApeTheme.spacing.small),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
            )
            // weight(1f) gives the bar all the width left after both chips, and BoxWithConstraints
            // exposes that width as maxWidth for the offset calculation.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .height(30.dp)
            ) {
                // The marker width is subtracted from the usable track, so a marker at the top of
                // the range still fits inside the box.
                val markerWidth = ApeTheme.spacing.tiny
                // Offset of the current value along the range bar
                val progressFraction = when {
                    // Only a positive span is scaled. When high equals low the marker is centred
                    // instead, and when high is below low it stays at the left with offset 0.
                    high - low > 0f -> {
                        // Any exception thrown while computing the offset is caught and replaced
                        // by 0 in getOrElse.
                        runCatching {
                            // Example: maxWidth 200dp, low 100, high 200 and current 150 give (200
                            // / 100) * 50 = 100dp. A current of 250 would give 300 and is clamped
                            // to 200 minus the marker width.
                            if (current >= low) {
                                ((maxWidth.value / (high - low)) * (current - low))
                                    .coerceAtMost((maxWidth - markerWidth).value)
                                    .coerceAtLeast(0f)
                            } else {
                                // A current below low pins the marker at the left edge rather than
                                // producing a negative padding.
                                0f
                            }
                        }.getOrElse {
                            0f
                        }
                    }

                    else -> 0f
                }
                // Background for the range bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ApeTheme.spacing.small)
                        .background(ApeTheme.colors.surfaceSecondary)
                        .align(Alignment.Center)
                )

                // Current value indicator, centred when the range is empty
                Box(
                    modifier = Modifier
                        .padding(start = progressFraction.dp)
                        .fillMaxHeight()
                        .width(ApeTheme.spacing.tiny)
                        .background(ApeTheme.colors.accent)
                        .then(if (high - low != 0f) Modifier else Modifier.align(Alignment.Center))
                )
            }
            // Right chip, styled like the left one but showing the high value.
            ApeText(
                text = high.moneyFormat(),
                modifier = Modifier
                    .background(
                        ApeTheme.colors.surfaceSecondary,
                        RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                    )
                    .padding(horizontal = ApeTheme.spacing.small, vertical = ApeTheme.spacing.small),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
            )
        }

        // Min and max labels
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ApeTheme.spacing.small),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // minText sits at the left under the low chip, in the low-text colour.
            ApeText(
                text = minText,
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.lowText)
            )
            // maxText sits at the right in the high-text colour, pushed to the opposite end from
            // minText by SpaceBetween.
            ApeText(
                text = maxText,
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.highText)
            )
        }
    }
}
