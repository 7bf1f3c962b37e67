/*
 * Checkbox settings: optional text data on top of BaseConfig.
 */
package app.checkbox

import app.ui.model.BaseConfig
import app.ui.model.TextDataModel

data class PPCheckBoxData(
    var textData: TextDataModel? = null
) : BaseConfig()
