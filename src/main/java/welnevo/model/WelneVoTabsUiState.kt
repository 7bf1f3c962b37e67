/*
 * State of the tabs screen; the defaults mean not loading, an empty error and no basic info.
 */
package welnevo.model

import app.layout2.WelneVoBasicInfo

data class WelneVoTabsUiState(
    val loading: Boolean = false,
    val error: String = "",
    val basicInfoResponse: WelneVoBasicInfo? = null
)
