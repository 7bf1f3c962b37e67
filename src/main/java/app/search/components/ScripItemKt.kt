/*
 * Draws one search-result row for a scrip: an avatar, a title and symbol with the search text
 * marked, and a bookmark toggle. ScripItem lays out the row and picks the bookmark icon and tint
 * from isBookmarked and isSelected. ScripTitle and ScripSymbol each find where highlight first
 * occurs, ignoring case, and pass that index to highlightMatch. highlightMatch splits the text at
 * that index into three styled spans, or one span when there is no match.
 */
package app.search.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ape.divider.ApeDivider
import app.instrument.icon.ImageUrlBuilder
import app.search.R
import app.theme.ApeTheme
import avatar.ApeAvatarByUrl
import ape.text.ApeText
import ape.text.BasicApeText
import ape.image.ApeImage

@Composable
public fun ScripItem(
    highlight: String? = null,
    name: String,
    symbol: String,
    isSelected: Boolean,
    isBookmarked: Boolean,
    onBookmarkClick: () -> Unit,
    onItemClick: () -> Unit,
    pprefId: String
) {
    Column(
        modifier = Modifier
            .clickable(
                onClick = remember(isBookmarked, onItemClick, onBookmarkClick) {
                    {
                        // A row tap opens the item only once it is bookmarked. On a row that is
                        // not bookmarked, the same tap calls onBookmarkClick instead.
                        if (isBookmarked) {
                            onItemClick()
                        } else {
                            onBookmarkClick()
                        }
                    }
                }
            )
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.horizontalPadding)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar URL comes from ImageUrlBuilder.buildIconUrl(pprefId). The same
            // placeholder drawable is shown while the image loads and if it fails.
            ApeAvatarByUrl(
                modifier = Modifier.padding(end = ApeTheme.spacing.avatarGap),
                url = ImageUrlBuilder.buildIconUrl(pprefId),
                placeholder = painterResource(R.drawable.ic_scrip_placeholder),
                error = painterResource(R.drawable.ic_scrip_placeholder),
                contentScale = ContentScale.Crop
            )

            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = ApeTheme.spacing.verticalPadding)
                            .fillMaxWidth(0.9f)
                    ) {
                        ScripTitle(title = name, highlight = highlight)
                        Spacer(modifier = Modifier.height(ApeTheme.spacing.textGap))
                        ScripSymbol(symbol = symbol, highlight = highlight)
                    }

                    // Unlike the row tap, the icon button always calls onBookmarkClick, whatever
                    // the bookmark state.
                    IconButton(onClick = onBookmarkClick) {
                        ApeImage(
                            painter = painterResource(
                                if (isBookmarked) {
                                    // The two flags choose one of four drawables. For example,
                                    // bookmarked and selected gives ic_bookmarked_selected, and
                                    // not bookmarked and not selected gives ic_bookmark.
                                    if (isSelected) R.drawable.ic_bookmarked_selected else R.drawable.ic_bookmarked
                                } else {
                                    if (isSelected) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark
                                }
                            ),
                            contentDescription = "bookmark",
                            modifier = Modifier.size(ApeTheme.spacing.iconSize),
                            colorFilter = ColorFilter.tint(
                                if (isSelected) ApeTheme.colors.iconEnabled else ApeTheme.colors.iconDefault
                            )
                        )
                    }
                }

                // The divider sits inside the column next to the avatar. It therefore spans only
                // the text and button area, not the space under the avatar.
                ApeDivider(color = ApeTheme.colors.divider)
            }
        }
    }
}

@Composable
public fun ScripSymbol(symbol: String, highlight: String?) {
    val normalStyle = ApeTheme.typography.subtitleText.copy(color = ApeTheme.colors.textSecondary)
    // Both styles use textSecondary, so in the symbol the match differs from the rest only in
    // typography, not colour.
    val highlightedStyle =
        ApeTheme.typography.subtitleHighlightText.copy(color = ApeTheme.colors.textSecondary)

    // A null, empty or blank highlight gives -1. highlightMatch then renders the whole symbol in
    // normalStyle.
    val matchStartIndex = if (highlight.isNullOrEmpty() || highlight.isBlank()) {
        -1
    } else {
        symbol.indexOf(highlight, ignoreCase = true)
    }
    BasicApeText(highlightMatch(matchStartIndex, symbol, highlight, normalStyle, highlightedStyle))
}

@Composable
public fun ScripTitle(title: String, highlight: String?) {
    val normalStyle = ApeTheme.typography.titleText.copy(color = ApeTheme.colors.textSecondary)
    val highlightedStyle =
        ApeTheme.typography.titleHighlightText.copy(color = ApeTheme.colors.textPrimary)
    val plainStyle = ApeTheme.typography.titleText.copy(color = ApeTheme.colors.textPrimary)

    // With no highlight, the title uses plainStyle in textPrimary. Once any highlight is given,
    // unmatched text switches to textSecondary and only the match stays textPrimary.
    if (highlight.isNullOrEmpty()) {
        ApeText(title, style = plainStyle)
    } else {
        // A blank highlight is kept out of indexOf and yields -1, so the whole title is drawn in
        // textSecondary.
        val matchStartIndex = if (highlight.isBlank()) -1 else title.indexOf(
            highlight,
            ignoreCase = true
        )
        val annotatedText =
            highlightMatch(matchStartIndex, title, highlight, normalStyle, highlightedStyle)
        BasicApeText(annotatedText)
    }
}

// Renders [title] in [normalStyle], with the part matched at [matchStartIndex] in [highlightedStyle].
public fun highlightMatch(
    matchStartIndex: Int,
    title: String,
    highlight: String?,
    normalStyle: TextStyle,
    highlightedStyle: TextStyle
): AnnotatedString {
    // -1 is what indexOf returns when there is no match. A non-null highlight is also needed here,
    // because its length gives the end of the match.
    return if (matchStartIndex != -1 && highlight != null) {
        // For example, index 2 in "Alphabet" with highlight "ph" gives "Al", then "ph", then
        // "abet". The match keeps the title's own casing, because the text is cut from title and
        // not copied from highlight.
        val beforeMatch = title.subSequence(0, matchStartIndex).toString()
        val matchedHighlight = title.subSequence(
            startIndex = matchStartIndex,
            endIndex = highlight.length + matchStartIndex
        ).toString()
        val afterMatch = title.subSequence(
            startIndex = matchStartIndex + highlight.length,
            endIndex = title.length
        ).toString()

        buildAnnotatedString {
            withStyle(normalStyle.toSpanStyle()) {
                append(beforeMatch)
            }
            withStyle(highlightedStyle.toSpanStyle()) {
                append(matchedHighlight)
            }
            withStyle(normalStyle.toSpanStyle()) {
                append(afterMatch)
            }
        }
    } else {
        // With no match, the whole text goes into a single normalStyle span.
        buildAnnotatedString {
            withStyle(normalStyle.toSpanStyle()) {
                append(title)
            }
        }
    }
}
