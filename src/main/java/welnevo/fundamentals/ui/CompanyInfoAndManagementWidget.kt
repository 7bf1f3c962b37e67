/*
 * Renders a company info section: a title, an optional description clipped to five lines with a
 * show more or show less toggle, then a label and value pair for each management entry.
 * companyInfoAndManagement lays out these parts in order. expandingText measures itself: each
 * layout result is stored in state, and a LaunchedEffect keyed on it rewrites the shown text and
 * toggle label. That state is keyed on the text, so a new description starts collapsed again.
 */
package welnevo.fundamentals.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.callavo.WelneVoCompanyInfoVM
import ema.EmaRowData
import app.resources4.StringIds
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun expandingText(
    modifier: Modifier = Modifier,
    text: String
) {
    var expanded by remember(text) { mutableStateOf(false) }
    var textLayoutResult by remember(text) { mutableStateOf<TextLayoutResult?>(null) }
    var isOverflowing by remember(text) { mutableStateOf(false) }
    // Starts as the full text so that the first five-line layout shows whether the description
    // overflows at all.
    var displayedText by remember(text) { mutableStateOf(text) }
    // Stays empty until overflow is seen, so text that fits shows no toggle.
    var toggleLabel by remember(text) { mutableStateOf("") }

    val lessLabel = stringResource(StringIds.showLess)
    val moreLabel = stringResource(StringIds.showMore)

    // Expanding changes maxLines, which triggers a new layout and then this block, which puts back
    // the full text with the less label.
    LaunchedEffect(textLayoutResult) {
        val layout = textLayoutResult ?: return@LaunchedEffect
        when {
            expanded -> {
                displayedText = text
                toggleLabel = lessLabel
            }
            // When the text is collapsed and fits, nothing changes, so the truncated text plus its
            // label laid out in five lines does not trigger another rewrite.
            !expanded && layout.hasVisualOverflow -> {
                // Cut the text at the end of the last visible line, leave room for the label
                // and drop trailing spaces and dots.
                val endIndex = layout.getLineEnd(5 - 1)
                val rawSubstring = text.substring(0, endIndex)
                // Example: an end index of 300 and a nine-character label keep the first 291
                // characters. A label longer than the cut leaves nothing.
                val safeCutLength = rawSubstring.length - moreLabel.length
                val safeSubstring = rawSubstring.take(maxOf(0, safeCutLength))
                var lastIndex = safeSubstring.lastIndex
                var truncatedText = ""
                // Scans backwards past trailing spaces and dots, so "Acme Inc. ." becomes "Acme
                // Inc". If every character is a space or dot, the text stays empty.
                while (lastIndex > -1) {
                    val char = safeSubstring[lastIndex]
                    if (char != ' ' && char != '.') {
                        truncatedText = safeSubstring.substring(0, lastIndex + 1)
                        break
                    }
                    lastIndex--
                }
                displayedText = truncatedText
                toggleLabel = moreLabel
                // Reset only by a new text, so once the text has overflowed it stays clickable in
                // both states.
                isOverflowing = true
            }
        }
    }

    val annotatedText = buildAnnotatedString {
        withStyle(
            style = ApeTheme.typography.body().copy(
                color = ApeTheme.colors.bodyText(),
                fontWeight = FontWeight.Normal
            ).toSpanStyle()
        ) {
            append(displayedText)
        }
        withStyle(
            style = ApeTheme.typography.bodySmall().copy(
                color = ApeTheme.colors.linkText()
            ).toSpanStyle()
        ) {
            append(toggleLabel)
        }
    }

    // Switching between five lines and no limit forces a new layout, which feeds the effect above.
    val maxLines = if (expanded) Int.MAX_VALUE else 5

    // Clicks are ignored until overflow has been detected, and animateContentSize animates the
    // height change when toggling.
    val clickableModifier = modifier
        .clickable(enabled = isOverflowing) { expanded = !expanded }
        .animateContentSize()

    Text(
        text = annotatedText,
        modifier = clickableModifier.padding(
            start = ApeTheme.spacing.contentPadding(),
            end = ApeTheme.spacing.contentPadding(),
            top = ApeTheme.spacing.paragraphGap()
        ),
        maxLines = maxLines,
        onTextLayout = { textLayoutResult = it }
    )
}

@Composable
fun companyInfoAndManagement(
    data: WelneVoCompanyInfoVM
) {
    Column {
        WelneVoFundamentalTitleWidget(
            text = data.title,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.contentPadding(),
                top = ApeTheme.spacing.contentPadding(),
                end = ApeTheme.spacing.contentPadding()
            )
        )

        // Empty or missing descriptions are skipped entirely.
        data.description?.takeIf { it.isNotEmpty() }?.let { description ->
            expandingText(text = description)
        }

        // Each management entry becomes one stacked label and value row.
        data.managementList!!.forEach { management ->
            managementItemRow(item = management)
        }

        Spacer(
            Modifier.height(ApeTheme.spacing.sectionSpacing())
        )
    }
}

@Composable
fun managementItemRow(
    item: EmaRowData
) {
    // The caption-styled label sits above the value, separated by the line spacing. Both use
    // section spacing as their end padding.
    Column {
        ApeText(
            text = item.label,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.contentPadding(),
                top = ApeTheme.spacing.contentPadding(),
                end = ApeTheme.spacing.sectionSpacing()
            ),
            style = ApeTheme.typography.caption().copy(
                color = ApeTheme.colors.captionText()
            )
        )
        ApeText(
            text = item.value,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.contentPadding(),
                top = ApeTheme.spacing.lineSpacing(),
                end = ApeTheme.spacing.sectionSpacing()
            ),
            style = ApeTheme.typography.bodySmall().copy(
                color = ApeTheme.colors.valueText()
            )
        )
    }
}
