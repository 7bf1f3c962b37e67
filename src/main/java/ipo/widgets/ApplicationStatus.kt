/*
 * Renders a vertical list of collapsible status cards, one per MessageSheet, with only the first
 * card starting expanded. Each card keeps its own expanded flag, and tapping the card toggles it.
 * While a card is expanded it shows its details and, for a dismissible sheet, passes the sheet
 * timestamp to startCountdown. stopCountdown is called for a dismissible card when a tap collapses
 * it and when the card leaves composition. Navigation from links and buttons is passed back to the
 * caller as a route string through onClick.
 */
package ipo.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.navigation.linkRoute
import app.sheet.ActionType
import app.sheet.MessageSheet
import app.theme.ApeTheme
import app.timeline.ApeTimeline as TimelineWidget
import app.timeline.TimelineItemVM
import app.ui.buttons.fullWidthSecondarySmall
import app.theme.toColor
import app.ui.text.ClickableAnnotatedText
import app.ui.util.empty
import ape.buttons.ButtonStyle
import ape.icon.ApeIcon
import ape.text.ApeText
import ipo.R
import util.date.DateFormatter

/**
 * Every card receives the same countdown callbacks, title and onClick.
 */
@Composable
fun ApplicationStatusListWidget(
    modifier: Modifier = Modifier,
    applications: List<MessageSheet>,
    startCountdown: (Long) -> Unit,
    stopCountdown: () -> Unit,
    title: String?,
    onClick: (String) -> Unit,
) {
    Column(modifier = modifier) {
        // The spacer goes only between cards, since index 0 gets none. For three sheets that gives
        // two gaps, and an empty list leaves just the empty Column.
        applications.forEachIndexed { index, application ->
            if (index != 0) Spacer(Modifier.height(ApeTheme.spacing.contentPadding()))
            // Only the first card opens expanded, so the newest-positioned sheet is visible
            // without a tap.
            val initialExpanded = index == 0
            ApplicationStatusWidget(
                sheet = application,
                initiallyExpanded = initialExpanded,
                startCountdown = startCountdown,
                stopCountdown = stopCountdown,
                title = title,
                onClick = onClick,
            )
        }

    }
}

@Composable
private fun ApplicationStatusWidget(
    modifier: Modifier = Modifier,
    sheet: MessageSheet,
    initiallyExpanded: Boolean,
    startCountdown: (Long) -> Unit,
    stopCountdown: () -> Unit,
    title: String?,
    onClick: (String) -> Unit,
) {
    // remember has no key, so initiallyExpanded only seeds the flag on first composition. Because
    // the list items are not keyed either, this state follows the card's position in the list
    // rather than a particular sheet.
    var isExpanded by remember { mutableStateOf(initiallyExpanded) }
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius()))
            .clickable(onClick = {
                // Collapsing a dismissible card stops its countdown, pairing with the start call
                // below.
                if (isExpanded && sheet.dismissible) stopCountdown()
                isExpanded = !isExpanded
            }),
        shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius()),
        color = sheet.backgroundColor.toColor(),
    ) {
        Column(modifier = Modifier.padding(ApeTheme.spacing.contentPadding())) {
            CardTitle(
                expanded = isExpanded,
                title = sheet.title,
                description = sheet.titleWidgetTag,
                color = sheet.barColor.toColor(),
            )
            // Keyed on Unit, the effect is set up once. onDispose fires when the card leaves
            // composition, so a dismissible card's countdown is stopped even if it vanishes while
            // still expanded. The sheet checked there is the one captured when the effect was
            // created.
            DisposableEffect(Unit) {
                onDispose {
                    if (sheet.dismissible) stopCountdown()
                }
            }
            if (isExpanded) {
                CardDetails(
                    sheet = sheet,
                    title = title,
                    onClick = onClick,
                )
                // This call sits in the composition body, so every recomposition of an expanded
                // dismissible card calls startCountdown again with the same timestamp.
                if (sheet.dismissible) startCountdown(sheet.timestamp)
            }
        }
    }
}

/**
 * Each optional part of the sheet is drawn in a fixed order, and a null part is simply skipped.
 */
@Composable
private fun CardDetails(
    sheet: MessageSheet,
    title: String?,
    onClick: (String) -> Unit,
) {
    Spacer(Modifier.height(ApeTheme.spacing.contentPadding()))
    sheet.footerText?.let {
        ApeText(
            text = it,
            style = ApeTheme.typography.header().copy(
                color = ApeTheme.colors.textPrimary,
            ),
            modifier = Modifier.padding(bottom = ApeTheme.spacing.itemGap()),
        )
    }
    sheet.positiveLabel?.let {
        ApeText(
            text = it,
            style = ApeTheme.typography.body().copy(
                color = ApeTheme.colors.textPrimary,
            ),
            modifier = Modifier,
        )
    }

    sheet.negativeLabel?.let {
        ApeText(
            text = it,
            style = ApeTheme.typography.caption().copy(
                color = ApeTheme.colors.textPrimary,
            ),
            modifier = Modifier,
        )
    }

    sheet.subtitle?.let { subtitle ->
        ApeText(
            text = subtitle,
            style = ApeTheme.typography.body().copy(
                color = ApeTheme.colors.textPrimary,
            ),
            modifier = Modifier.padding(top = ApeTheme.spacing.contentPadding()),
        )
        // This line appears only when a subtitle exists. A dismissible sheet shows the caller's
        // title, or an empty string when that is null. Any other sheet shows its formatted
        // timestamp.
        ApeText(
            text = if (sheet.dismissible) {
                title ?: String.empty()
            } else {
                DateFormatter.format(sheet.timestamp)
            },
            style = ApeTheme.typography.title().copy(
                color = ApeTheme.colors.textPrimary,
            ),
        )
    }
    // The pair's first value is plain text. Its second value is the link text, and it is also used
    // as the annotation tag and value.
    sheet.icon?.let { linkText ->
        // The second part is annotated with its own text so that a click on it can be detected.
        val text = buildAnnotatedString {
            withStyle(
                style = ApeTheme.typography.caption().copy(
                    color = ApeTheme.colors.textPrimary,
                ).toSpanStyle(),
            ) {
                append(linkText.first)
            }
            // The annotation spans only the appended second part, from this push until the pop
            // below.
            pushStringAnnotation(
                tag = linkText.second,
                annotation = linkText.second,
            )
            withStyle(
                style = ApeTheme.typography.caption().copy(
                    color = ApeTheme.colors.textLink,
                ).toSpanStyle(),
            ) {
                append(linkText.second)
            }
            pop()
        }
        // A tap looks up annotations with the link tag at the tapped offset. A tap on the first
        // part finds none and does nothing. A tap on the link navigates to linkRoute(), not to the
        // link text itself.
        ClickableAnnotatedText(
            text = text,
            textColor = ApeTheme.colors.clickableDefault,
            pressedColor = ApeTheme.colors.clickablePressed,
            onClick = { offset ->
                if (text.getStringAnnotations(linkText.second, offset, offset).firstOrNull() != null) {
                    onClick(linkRoute())
                }
            },
        )
    }
    // filterIsInstance drops any item that is not a TimelineItemVM and never yields null. So a
    // non-null list with no timeline items still draws the muted surface around an empty timeline.
    sheet.items?.filterIsInstance<TimelineItemVM>()?.let { timeline ->
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ApeTheme.spacing.contentPadding()),
            shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius()),
            color = ApeTheme.colors.surfaceMuted,
        ) {
            Column {
                TimelineWidget(
                    timelineItems = timeline,
                    modifier = Modifier.padding(horizontal = ApeTheme.spacing.contentPadding()),
                )
            }
        }
    }
    // Every button uses the BRAND_PRIMARY style. EXTERNAL buttons run their own onClick, while all
    // other types hand their route to the card's onClick.
    sheet.buttonsList.forEach { button ->
        fullWidthSecondarySmall(
            text = button.text,
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick =
                if (button.type == ActionType.EXTERNAL) {
                    { button.onClick() }
                } else {
                    { onClick(button.route) }
                },
            modifier = Modifier
                .padding(top = ApeTheme.spacing.contentPadding())
                .semantics(mergeDescendants = false) {
                    // The button's widgetTag becomes its test tag. Descendants are not merged, so
                    // the button's inner nodes stay separately addressable.
                    testTag = button.widgetTag
                },
        )
    }
}

/**
 * Draws the card header: a title with a short accent line beneath it and an expand or collapse
 * icon.
 */
@Composable
private fun CardTitle(
    expanded: Boolean,
    title: String,
    description: String,
    color: Color,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val length = ApeTheme.spacing.lineLength()
        val padding = ApeTheme.spacing.itemGap()
        val thickness = ApeTheme.spacing.lineThickness()

        // weight(1f) lets the title take the remaining row width, which keeps the icon at the end.
        // Long titles are cut to two lines with an ellipsis.
        ApeText(
            text = title,
            style = ApeTheme.typography.title().copy(
                color = ApeTheme.colors.textPrimary,
            ),
            modifier = Modifier
                .weight(1f)
                .padding(bottom = padding)
                .drawBehind {
                    // drawBehind comes after the bottom padding, so size.height is the text height
                    // alone. Adding the padding puts the line at the outer bottom edge. For
                    // example, 40px of text with an 8px gap draws at y = 48 from x = 0 to
                    // lineLength.
                    drawLine(
                        color = color,
                        start = Offset(0f, size.height + padding.toPx()),
                        end = Offset(length.toPx(), size.height + padding.toPx()),
                        strokeWidth = thickness.toPx(),
                    )
                }
                .semantics {
                    // The description argument is only used as a test tag. It comes from
                    // sheet.titleWidgetTag.
                    testTag = description
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The icon shows the current state, collapse when expanded and expand otherwise. Its
        // content description reuses the title.
        ApeIcon(
            painter = painterResource(
                id = if (expanded) {
                    R.drawable.ic_collapse
                } else {
                    R.drawable.ic_expand
                },
            ),
            contentDescription = title,
            tint = ApeTheme.colors.iconPrimary,
        )
    }
}
