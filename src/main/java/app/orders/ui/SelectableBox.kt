/*
 * Draws a full-width selectable card with a title, an optional subtitle and a trailing slot that
 * is shown only while the card is selected. SelectableBox turns the selected flag into a
 * SelectionState with toSelectionState and asks the colors object for the border and background
 * that match it. It lowers the content alpha when the card is disabled and passes the layout to
 * DrawSelectableBoxContent. A click handler is attached only when the card is enabled, and a
 * disabled card can show an extra caption strip under the row. DefaultSelectedIcon is an
 * end-aligned marker image that can fill the trailing slot.
 */
package app.orders.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ralritro.apeSpacing
import app.common.ui.R
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter as themedColorFilter

/**
 * The box fills the width it is given and aligns the image to its end, so inside the trailing slot
 * the marker sits against the right edge.
 */
@Composable
internal fun DefaultSelectedIcon() {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        ApeImage(
            painter = painterResource(R.drawable.ic_selected),
            contentDescription = stringResource(R.string.selected),
            modifier = Modifier.size(apeSpacing.iconSize),
            colorFilter = themedColorFilter(),
        )
    }
}

/**
 * The text column and the trailing slot split the row by weight 0.8 to 0.2, so whatever width is
 * left after padding and spacing is shared 4:1. Both text colours take their alpha from
 * LocalContentAlpha, so they fade when SelectableBox provides the disabled alpha.
 */
@Composable
private fun DrawSelectableBoxContent(
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = apeSpacing.medium,
                vertical = apeSpacing.medium),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(0.8f)) {
            ApeText(
                text = title,
                style = ApeTheme.typography.title.copy(
                    color = ApeTheme.colors.textPrimary.copy(alpha = LocalContentAlpha.current)
                )
            )
            // A null, empty or whitespace-only subtitle leaves out both the spacer and the
            // caption, so the title stands alone.
            if (!subtitle.isNullOrBlank()) {
                Spacer(
                    Modifier.height(apeSpacing.small)
                )
                ApeText(
                    text = subtitle,
                    style = ApeTheme.typography.caption.copy(
                        color = ApeTheme.colors.textSecondary.copy(alpha = LocalContentAlpha.current)
                    )
                )
            }
        }
        Row(modifier = Modifier.weight(0.2f)) {
            // The slot animates in and out with checked, but the inner check means content is
            // composed only while checked is true, so the exit animation runs on an empty slot.
            AnimatedVisibility(visible = checked) {
                if (checked) {
                    content()
                }
            }
        }
    }
}

@Composable
fun SelectableBox(
    title: String,
    subtitle: String? = null,
    selected: Boolean,
    enabled: Boolean = true,
    disabledText: String? = null,
    onCheckChanged: (checked: Boolean) -> Unit,
    content: @Composable () -> Unit = SelectableBoxSingletons.selectableBoxLambda,
    colors: SelectableBoxColors = SelectableBoxDefaults.colors(),
    testTag: String,
) {
    // One selection state drives both colour lookups, and the by delegation reads the returned
    // states so the box recomposes when they change.
    val selectionState = selected.toSelectionState()
    val borderColor by colors.boxBorderColor(selectionState)
    val containerBackground by colors.boxColor(selectionState)
    // The value returned by getBorderWidth is used as the background of the disabled caption strip
    // below.
    val disabledBoxColor = colors.getBorderWidth()

    // The clip, background and border share one rounded shape, so their corners line up, and the
    // border is always 1dp wide.
    val modifier = Modifier
        .testTag(testTag)
        .fillMaxWidth()
        .clip(RoundedCornerShape(apeSpacing.small))
        .background(containerBackground, RoundedCornerShape(apeSpacing.small))
        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(apeSpacing.small))

    // This alpha reaches the title and subtitle through LocalContentAlpha, while the disabled
    // caption sets textDisabled directly.
    CompositionLocalProvider(
        LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled
    ) {
        val finalModifier = if (enabled) {
            modifier.clickable {
                // The callback receives the current selected value, not its negation, so the
                // caller works out the new state.
                onCheckChanged(selected)
            }
        } else {
            modifier
        }

        Column(
            modifier = finalModifier,
        ) {
            DrawSelectableBoxContent(
                title = title,
                subtitle = subtitle,
                checked = selected,
                content = content
            )

            // The strip appears only when the card is disabled and disabledText is non-null, so an
            // empty string still draws an empty strip.
            if (!enabled) {
                disabledText?.let {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = disabledBoxColor)
                            .padding(
                                horizontal = apeSpacing.medium,
                                vertical = apeSpacing.small,
                            ),
                    ) {
                        ApeText(
                            text = it,
                            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textDisabled)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps true to Selected and false to Unselected, the two states the colour lookups use.
 */
fun Boolean.toSelectionState(): SelectionState =
    if (this) SelectionState.Selected else SelectionState.Unselected
