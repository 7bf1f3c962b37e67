/*
 * Provides reusable composable lambdas for the IPO home list: header image and shimmer as
 * lazy-list item content, plus an empty-state placeholder and a no-op slot.
 */
package app.ipo.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ipo.error.IpoHomePageEmptyState
import app.ipo.error.IpoHomePageShimmer
import app.ipo.header.IpoHomePageHeaderImage

object IpoHomeComposables {
    val listedItemContent: @Composable LazyItemScope.() -> Unit = {
        IpoHomePageHeaderImage()
    }

    val secondItemContent: @Composable LazyItemScope.() -> Unit = {
        IpoHomePageShimmer()
    }

    val placeholderContent: @Composable () -> Unit = {
        IpoHomePageEmptyState()
    }

    /**
     * The body is empty, so invoking this lambda emits no UI.
     */
    val emptyContent: @Composable () -> Unit = {

    }
}
