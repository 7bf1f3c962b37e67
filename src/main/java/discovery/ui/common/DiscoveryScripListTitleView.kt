/*
 * Builds a scrollable list screen whose first item is a header with a title, an optional
 * description capped at three lines, and an optional "know more" link, followed by the caller's
 * items. The scaffold's top bar holds only a back button and a search action. The same
 * LazyListState goes to both the scaffold and the LazyColumn, so they track one scroll position.
 * Whether the link appears depends on listMode and, in AUTO, on a remembered flag that the
 * description's text layout sets when it overflows.
 */
package discovery.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import app.killswitch.ui.SnackBarHost
import app.ui.util.empty
import ape.R
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import dashboard.notification.ToolbarSearchIcon
import scaffold.ApeScaffold
import snackbar.SnackBarMessage

/**
 * onSearchClicked, onBackClicked, lazyListState and content must be supplied. onKnowMoreClicked
 * defaults to a no-op, so the link does nothing when tapped unless the caller passes a handler.
 */
@Composable
fun ScripListTitle(
    title: String,
    description: String,
    listMode: ListMode = ListMode.AUTO,
    snackBarMessage: SnackBarMessage? = null,
    onKnowMoreClicked: () -> Unit = {},
    onSearchClicked: () -> Unit,
    onBackClicked: () -> Unit,
    lazyListState: LazyListState,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: LazyListScope.() -> Unit,
) {
    // Starts false and is only ever set to true, never reset. Once the description has overflowed,
    // the link stays visible while this remembered value lives, even if a later description fits.
    val showKnowMore = remember { mutableStateOf(false) }
    // The top bar is given an empty title; the title text is drawn as the list's first item
    // instead and scrolls with it.
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(title = String.empty(), onBackClick = onBackClicked, actions = {
                ToolbarSearchIcon(onSearchClicked, null)
            })
        },
        snackbarHost = { SnackBarHost(snackbarHostState = it, messages = snackBarMessage) },
        lazyListState = lazyListState,
    ) {
        LazyColumn(
            state = lazyListState,
            contentPadding = contentPadding,
        ) {
            item {
                Column(
                    modifier = Modifier.padding(ApeTheme.spacing.headerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ApeText(
                        text = title,
                        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.titleText),
                    )
                    // An empty description hides both the description and the link, whatever
                    // listMode is.
                    if (description.isNotEmpty()) {
                        ApeText(
                            text = description,
                            modifier = Modifier
                                .padding(top = ApeTheme.spacing.descriptionTopPadding),
                            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.descriptionText),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            // A truncated description makes the "know more" link visible in AUTO mode.
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.hasVisualOverflow) showKnowMore.value = true
                            },
                        )
                        // In AUTO, a five-line description is cut to three lines, so
                        // hasVisualOverflow is true and the flag flips. The recomposition that
                        // follows adds the link, while a two-line description never shows it. SHOW
                        // always shows the link, and any other mode shows none.
                        when (listMode) {
                            ListMode.AUTO -> {
                                if (showKnowMore.value) {
                                    KnowMoreView(onKnowMoreClicked)
                                }
                            }

                            ListMode.SHOW -> {
                                KnowMoreView(onKnowMoreClicked)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            // Caller items come after the header item, in the same lazy list and under the same
            // content padding.
            content()
        }
    }
}

/**
 * Shows the localized know-more text in link color and calls onClick when tapped.
 */
@Composable
private fun KnowMoreView(onClick: () -> Unit) {
    ApeText(
        text = stringResource(R.string.know_more),
        modifier = Modifier.clickable(onClick = {
            onClick()
        }).clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius)),
        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.linkText),
    )
}
