/*
 * Sets valueType to FLOAT and suggestedValuesList to the view model's current suggested values,
 * overwriting any earlier entries under those keys.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class OrderSuggestedValuesLogger(
  private val model: BuySellViewModel
) : Function1<HashMap<String, Any>, Unit> {
  override fun invoke(params: HashMap<String, Any>) {
    params["valueType"] = "FLOAT"
    params["suggestedValuesList"] = model.suggestedValues.value
  }

}
