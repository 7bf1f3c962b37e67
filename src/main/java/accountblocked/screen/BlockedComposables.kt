package accountblocked.screen

import androidx.compose.runtime.Composable

/**
 * A single shared lambda, so callers pass the same instance on every recomposition.
 */
object BlockedComposables {
    // Content slot that renders nothing
    val emptyContent: @Composable () -> Unit = {}
}
