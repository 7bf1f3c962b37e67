/*
 * Fills a parameter map. It always sets valueType to FLOAT and adds the suggested values only when
 * the quantity mode is Quantity, both states read at call time.
 */
package app.orders.ui

import app.orderform.QuantityMode
import androidx.compose.runtime.State

internal class EnterValueLogger(
  private val quantityModeState: State<QuantityMode>,
  private val suggestedValues: State<String>
) : Function1<HashMap<String, Any>, Unit> {
  override fun invoke(params: HashMap<String, Any>) {
    params["valueType"] = "FLOAT"
    if (quantityModeState.value == QuantityMode.Quantity) {
      params["suggestedValuesList"] = suggestedValues.value
    }
  }

}
