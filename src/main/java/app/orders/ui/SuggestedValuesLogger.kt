/*
 * Adds valueType FLOAT and the view model's suggested values, read at call time, to the given
 * parameter map.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class SuggestedValuesLogger(
  private val model: BuySellViewModel
) : Function1<HashMap<String, Any>, Unit> {
  override fun invoke(params: HashMap<String, Any>) {
    params["valueType"] = "FLOAT"
    params["suggestedValuesList"] = model.suggestedValues.value
  }

}
