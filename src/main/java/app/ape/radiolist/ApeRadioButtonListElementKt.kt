/*
 * Draws a tappable list row with optional leading content, a title, an optional subtitle, a
 * trailing radio button and an optional bottom divider. The overload taking ListElementData only
 * unpacks it into the overload taking separate parameters, which does all the layout. Two private
 * helpers pick the title and subtitle styles from the theme. Selection is not stored here: the
 * caller passes selected and reacts to onSelect, which fires from a transparent button laid over
 * the whole row.
 */
package app.ape.radiolist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.ape.divider.ApeDivider
import ape.text.ApeText
import app.theme.ApeTheme
import ape.list.ListElementData
import ape.list.getImage
import ui.button.TransparentTappableButton
import radiobutton.RadioButton

@Composable
fun ApeRadioButtonListElement(
    modifier: Modifier = Modifier,
    data: ListElementData,
    isChecked: Boolean,
    onClick: () -> Unit,
    colors: Color? = null,
    showDivider: Boolean = true
){

    // Maps isChecked to selected and onClick to onSelect, and builds the leading content from the
    // image fields; enabled comes from the data, not from a parameter.
    ApeRadioButtonListElement(
        modifier = modifier,
        title = data.title,
        subtitle = data.subtitle,
        leadingContent = getImage(data.imageID, data.imageURL),
        enabled = data.enabled,
        selected = isChecked,
        onSelect = onClick,
        colors = colors,
        showDivider = showDivider
    )
}

@Composable
fun ApeRadioButtonListElement(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    onSelect: () -> Unit,
    colors: Color? = null,
    showDivider: Boolean = true
) {
    // Starts true, so a row with no subtitle stays vertically centered. Only the subtitle's layout
    // callback changes it: a subtitle that wraps to two lines sets it false after layout, and the
    // row then aligns to the top.
    var checked by remember { mutableStateOf(true) }
    // Clips the drawing of every child, including the tap overlay drawn last, to the row's
    // rectangle.
    Box(
        modifier = modifier.clip(RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(rowPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (checked) Alignment.CenterVertically else Alignment.Top
        ) {
            if (leadingContent != null) {
                leadingContent()
                Spacer(modifier = Modifier.width(ApeTheme.spacing.large))
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.small),
                horizontalAlignment = Alignment.Start
            ) {
                ApeText(
                    text = title,
                    style = getTitleTextStyle(enabled, selected),
                )
                if (!subtitle.isNullOrEmpty()) {
                    ApeText(
                        text = subtitle,
                        style = getSubtitleTextStyle(enabled),
                        // The row is centered vertically only while the subtitle fits on one line
                        onTextLayout = { checked = it.lineCount == 1 }
                    )
                }
            }
            Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))
            // The radio button has no click handler of its own; taps reach onSelect only through
            // the overlay below.
            RadioButton(
                selected = selected,
                enabled = enabled,
                tint = colors
            )
        }

        if (showDivider) {
            // Uses rowPadding as the inset, the same value that pads the row's content.
            ApeDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                inset = rowPadding
            )
        }
        // Declared last so it sits above the content, and matchParentSize stretches it over the
        // whole Box, so a tap anywhere on the row calls onSelect unless the row is disabled.
        TransparentTappableButton(
            enabled = enabled,
            onClick = onSelect,
            modifier = Modifier.matchParentSize(),
        )
    }
}

private val rowPadding: Dp
    /**
     * Read through a composable getter because the spacing comes from the theme during
     * composition.
     */
    @Composable get() = ApeTheme.spacing.medium

@Composable
private fun getSubtitleTextStyle(
    enabled: Boolean
): TextStyle {
    // Depends only on enabled; a selected row keeps the same subtitle style.
    return if (!enabled) ApeTheme.typography.body.copy(
        color = ApeTheme.colors.textDisabledSecondary
    ) else ApeTheme.typography.body.copy(
        color = ApeTheme.colors.textSecondary
    )
}

@Composable
private fun getTitleTextStyle(
    enabled: Boolean,
    selected: Boolean
): TextStyle {
    // Disabled takes precedence over selected: a disabled, selected row gets the plain title in
    // the disabled color, and only an enabled, selected row gets the bold title.
    return if (!enabled) ApeTheme.typography.title.copy(
        color = ApeTheme.colors.textDisabled
    ) else if (selected) ApeTheme.typography.titleBold.copy(
        color = ApeTheme.colors.textPrimary
    ) else ApeTheme.typography.title.copy(
        color = ApeTheme.colors.textPrimary
    )
}
