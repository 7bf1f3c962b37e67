/*
 * Renders TakeProfitInput at full width for the stored view model, so callers can invoke it as an
 * argument-free composable.
 */
package app.orders.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class TakeProfitContent(
  private val model: BuySellViewModel
) {
  @Composable
  operator fun invoke() {
    TakeProfitInput(Modifier.fillMaxWidth(), model)
  }

}
