/*
 * Keeps one shared composable lambda instance that draws LineWidget.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import orders.widgets.LineWidget

object CreateComposeListSingletons {
  val composeLambda: @Composable () -> Unit =
      {
        LineWidget()
      }

}
