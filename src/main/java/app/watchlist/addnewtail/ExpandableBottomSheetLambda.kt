/*
 * Holds an empty composable body with the (Composer, Int) signature.
 * ExpandableBottomSheetSingletons wraps it into a composable lambda instance.
 */
package app.watchlist.addnewtail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ExpandableBottomSheetLambda {
    // Empty composable content
    val content: (Composer, Int) -> Unit = { composer: Composer, changed: Int ->
        if (changed and 0xb == 2 && composer.skipping) {
            // Reached when the masked changed flags equal 2 and the composer allows skipping. For
            // example, changed = 2 gives 2 and 0xb = 2.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -207032346,
                    changed,
                    -1,
                    "com.example.veldevia.common.component.ComposableSingletons\$ExpandableBottomSheetKt.lambda-1.<anonymous> (ExpandableBottomSheet.kt:36)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
