/*
 * Exposes ExpandableBottomSheetLambda.content as a shared composable lambda instance with tracking
 * off.
 */
package app.watchlist.addnewtail

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ExpandableBottomSheetSingletons {
    val lambda = composableLambdaInstance(-207032346, false, ExpandableBottomSheetLambda.content)
}
