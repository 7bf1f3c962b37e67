/*
 * Keeps one shared composable lambda instance that draws DefaultSelectedIcon.
 */
package app.orders.ui

import androidx.compose.runtime.Composable

object SelectableBoxSingletons {
  val selectableBoxLambda: @Composable () -> Unit =
      {
        DefaultSelectedIcon()
      }

}
