/*
 * Edit-text configuration holding optional text data on top of BaseConfig.
 */
package edittext

import app.ui.model.BaseConfig
import app.ui.model.TextDataModel

data class PPEditTextData(
    var textData: TextDataModel? = null,
) : BaseConfig()
