/*
 * A selectable card composable. It shows a title, with an optional subtitle and description, on
 * the left and an optional radio button on the right, plus a supporting-text strip below that
 * appears only while disabled. The whole card is clipped to a rounded shape, then bordered and
 * filled according to its enabled and selected state, and clicking anywhere on it calls onSelect.
 * Text layout callbacks update a local singleLine flag, which switches the row between centred and
 * top alignment. The shape comes from theme spacing, so it is read through a composable getter.
 */
package cardlist

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import app.theme.ApeTheme
import ape.text.ApeText
import radio.RadioState
import radiobutton.RadioButton

@Composable
internal fun ApeCardListElementBase(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: AnnotatedString? = null,
    description: AnnotatedString? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    onSelect: () -> Unit,
    supportingText: String? = null,
    showRadio: Boolean,
    radioState: RadioState? = null,
    radioEnabled: Boolean = true,
    onDescriptionClick: (() -> Unit)? = null,
) {
    // Single-line secondary text keeps the row vertically centred, otherwise it is top-aligned
    var singleLine by remember { mutableStateOf(true) }
    // Clipping first keeps the bounded ripple and the fill inside the rounded corners. The
    // interaction source is remembered so the same instance survives recomposition.
    val modifiedModifier =
        modifier
            .clip(cardShape)
            .borderModifier(enabled, selected)
            .backgroundModifier(enabled, selected)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onSelect,
            )

    Box(
        modifier = modifiedModifier
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(ApeTheme.spacing.medium),
                verticalAlignment = if (singleLine) {
                    Alignment.CenterVertically
                } else {
                    Alignment.Top
                },
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.extraSmall),
                ) {
                    ApeText(
                        text = title,
                        style = ApeTheme.typography.title.copy(
                            color = if (enabled) {
                                ApeTheme.colors.textPrimary
                            } else {
                                ApeTheme.colors.textDisabled
                            }
                        ),
                    )

                    if (!subtitle.isNullOrEmpty()) {
                        ApeText(
                            text = subtitle!!,
                            style = ApeTheme.typography.body.copy(
                                color = if (enabled) {
                                    ApeTheme.colors.textSecondary
                                } else {
                                    ApeTheme.colors.textDisabled
                                }
                            ),
                            onTextLayout = { singleLine = it.lineCount == 1 },
                        )
                    }

                    // Unlike the subtitle, the description is shown whenever it is non-null, even
                    // if empty. It keeps the accent colour whether or not the card is enabled.
                    description?.let { descriptionText ->
                        ApeText(
                            text = descriptionText,
                            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textAccent),
                            modifier = if (onDescriptionClick != null) {
                                Modifier.clickable { onDescriptionClick() }
                            } else {
                                Modifier
                            },
                            onTextLayout = { singleLine = it.lineCount == 1 },
                        )
                    }
                }

                // A radio that is not enabled is still drawn while selected, so the chosen state
                // stays visible. For example, showRadio true, radioEnabled false and selected
                // false hides it, while the same values with selected true show it.
                if (showRadio && (radioEnabled || selected)) {
                    RadioButton(
                        state = radioState,
                        selected = selected,
                        enabled = enabled,
                    )
                }
            }

            // supporting text is only shown while the card is disabled
            if (!enabled && !supportingText.isNullOrEmpty()) {
                // The strip sits outside the padded Row, so its background spans the full card
                // width and its text carries its own padding.
                Box(
                    modifier = Modifier.fillMaxWidth().background(ApeTheme.colors.supportingBackground)
                ) {
                    ApeText(
                        text = supportingText!!,
                        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.supportingText),
                        modifier = Modifier.padding(
                            vertical = ApeTheme.spacing.small,
                            horizontal = ApeTheme.spacing.medium,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Composed is needed because theme colours and cardShape can only be read in composition. The
 * selected fill needs both enabled and selected, so a disabled selected card uses the plain
 * background.
 */
private fun Modifier.backgroundModifier(
    enabled: Boolean,
    selected: Boolean,
): Modifier = composed {
    background(
        color =
            if (enabled && selected) {
                ApeTheme.colors.selectedBackground
            } else {
                ApeTheme.colors.background
            },
        shape = cardShape
    )
}

/**
 * The border colour follows the same rule as the fill: it uses the selected colour only when the
 * card is both enabled and selected.
 */
private fun Modifier.borderModifier(
    enabled: Boolean,
    selected: Boolean,
): Modifier = composed {
    border(
        width = ApeTheme.spacing.borderWidth,
        color =
            if (enabled && selected) {
                ApeTheme.colors.selectedBorder
            } else {
                ApeTheme.colors.border
            },
        shape = cardShape
    )
}

/**
 * The theme's small spacing is used as the corner radius. The shape is rebuilt on each read, so it
 * always matches the current theme.
 */
private val cardShape: RoundedCornerShape
    @Composable get() = RoundedCornerShape(ApeTheme.spacing.small)
