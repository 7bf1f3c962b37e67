/*
 * Renders a focused search title bar that passes back clicks and text changes straight to the
 * caller's lambdas.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ape.titlebar.ApeTitleBarSearch
import app.search.R

@Composable
fun SearchAppBar(
    query: String?,
    onHomeIconClick: () -> Unit,
    onSearchValueChange: (String) -> Unit,
) {
    ApeTitleBarSearch(
        onBackClick = onHomeIconClick,
        placeholder = query?.takeIf {
            it.isNotEmpty()
        }?.let {
            stringResource(R.string.search_hint_with_query, it)
        } ?: stringResource(R.string.search_hint),
        onTextChanged = onSearchValueChange,
        focused = true,
    )
}
