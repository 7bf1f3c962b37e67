/*
 * Shows the list title screen in a loading state: the caller's title, description, scroll state
 * and callbacks pass straight to ScripListTitle, whose list is filled with placeholder rows.
 */
package discovery.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun show(
    title: String,
    description: String,
    lazyListState: LazyListState,
    onSearchClicked: () -> Unit,
    onKnowMoreClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    ScripListTitle(
        title = title,
        description = description,
        onKnowMoreClicked = onKnowMoreClicked,
        onSearchClicked = onSearchClicked,
        onBackClicked = onBackClicked,
        lazyListState = lazyListState,
        content = {
            for (i in 1..8) {
                // The loop adds eight items, and each one reuses the same shared lambda.
                item(content = ShimmerSingletons.shimmerContent)
            }
        },
    )
}
