/*
 * Holds a shared composable lambda that draws nothing when it is called.
 */
package reports.screen

import androidx.compose.runtime.Composable

internal object ReportDateSelectorSingletons {
    val reportDateSelectorLambda: @Composable () -> Unit = {}
}
