/*
 * Renders a company description followed by promoter rows inside a horizontally padded surface.
 * The description goes through a collapsible text block that first lays out the full text capped
 * at five lines. A launched effect then reacts to each new layout result. It either restores the
 * full text with a "less" label or cuts the text so a trailing "more" label fits, and tapping
 * toggles between the two.
 */
package app.ipo.details3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.resources4.R
import app.theme.ApeTheme
import app.viewmodel2.TitleDescription
import ui.surface.Surface as ApeSurface
import ape.text.ApeText

@Composable
private fun ExpandingText(
        modifier: Modifier = Modifier,
        text: String
) {
    // All five states are keyed on text, so new text resets expansion, truncation, labels and
    // clickability together.
    val expanded = remember(text) { mutableStateOf(false) }
    val textLayoutResult = remember(text) { mutableStateOf<TextLayoutResult?>(null) }
    val showMore = remember(text) { mutableStateOf(false) }
    val mutableText = remember(text) { mutableStateOf<String>(text) }
    val finalTextToRender = remember(text) { mutableStateOf<String>("") }
    // Five collapsed lines; the same value also picks line index 4 as the line whose end marks the
    // cut.
    val maxLines = 2 + 3
    val currentLayout = textLayoutResult.value
    val showLessText = stringResource(R.string.show_less)
    val showMoreText = stringResource(R.string.show_more)
    // Runs again for every new layout, which Text reports through onTextLayout after each text
    // change or expansion toggle, so state changes here feed back into the next layout.
    LaunchedEffect(currentLayout) {
        currentLayout?.let { textLayoutResultObj ->
            when {
                // While expanded, maxLines is unbounded, so the full text is shown with the "less"
                // label.
                expanded.value -> {
                    mutableText.value = text
                    finalTextToRender.value = showLessText
                }
                // Collapsed text without overflow matches no branch and keeps its current text and
                // label, so short text shows no label.
                !expanded.value && textLayoutResultObj.hasVisualOverflow -> {
                    // Cut the visible text so the "more" label fits at the end of the last line
                    val lineEndIndex =
                            textLayoutResultObj.getLineEnd(maxLines - 1)
                    // Example: if the fifth line ends at index 300 and the label is 9 characters
                    // long, the text is cut to 300 characters, then 291, then trailing spaces and
                    // periods are trimmed.
                    val originalText = text.substring(0, lineEndIndex)
                    val newText = originalText.dropLast(showMoreText.length)
                    val finalText =
                            newText.dropLastWhile { it == ' ' || it == '.' }

                    mutableText.value = finalText
                    finalTextToRender.value = showMoreText
                    // Reset only by a new text, so text that once overflowed stays clickable; text fitting in
                    // five lines never toggles.
                    showMore.value = true
                }
            }
        }
    }

    val displayTextStyle = ApeTheme.typography.body().copy(color = ApeTheme.colors.bodyText(), fontWeight = FontWeight.Medium)
    val trailingTextStyle = ApeTheme.typography.caption().copy(color = ApeTheme.colors.linkText())
    // Body text and trailing label are joined into one annotated string, so the label flows on the
    // last line with its own link style.
    val finalText = buildAnnotatedString {
        withStyle(style = displayTextStyle.toSpanStyle()) {
                    append(mutableText.value)
                }
        withStyle(style = trailingTextStyle.toSpanStyle()) {
                    append(finalTextToRender.value)
                }
    }

    // Clicks are ignored until an overflow has been detected; animateContentSize smooths the
    // height change when maxLines flips.
    Text(
        text = finalText,
        modifier = modifier
            .clickable(enabled = showMore.value, onClick = { expanded.value = !expanded.value })
            .animateContentSize(),
        maxLines = if (expanded.value) Int.MAX_VALUE else maxLines,
        onTextLayout = { textLayoutInfo ->
            textLayoutResult.value = textLayoutInfo
        }
    )

}

@Composable
fun ObriMexAboutCompany(aboutCompany: String, promoters: List<TitleDescription>) {
    ApeSurface(modifier = Modifier.padding(horizontal = ApeTheme.spacing.base())) {
        IpoInfoAndManagementWidget(aboutCompany, promoters)
    }
}

@Composable
private fun IpoInfoAndManagementWidget(aboutCompany: String?, promoters: List<TitleDescription>) {
    Column(
            verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.base())
    ) {
        // Null or empty descriptions are skipped, leaving only promoter rows.
        aboutCompany?.let {
            if (it.isNotEmpty()) {
                ExpandingText(text = it)
            }
        }
        promoters.forEach {
            IpoManagementItemRow(it)
        }
    }
}

@Composable
private fun IpoManagementItemRow(it: TitleDescription) {
    Column {
        // A row renders nothing unless both title and description are non-null.
        if (it.title != null && it.description != null) {
            ApeText(
                    it.title,
                    style = ApeTheme.typography
                            .title()
                            .copy(color = ApeTheme.colors.titleText())
            )
            ApeText(
                    it.description,
                    style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.captionText())
            )
        }
    }
}
