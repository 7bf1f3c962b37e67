/*
 * Screen state for listed IPO cards. By default, elements is null rather than an empty list.
 */
package ipo2

import app.viewmodel2.ListedIpoCard

data class IpoListedUiState(
    val loading: Boolean = false,
    val error: String = "",
    val elements: List<ListedIpoCard>? = null,
    val isError: Boolean = false
)
