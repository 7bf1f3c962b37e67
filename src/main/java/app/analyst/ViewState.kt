package app.analyst

import welnevo.overview.viewmodel.WelneVoWidget

/**
 * The scrip overview tab's state: nothing loaded yet, the error code of a failed load, or the
 * widgets it shows, in display order.
 */
sealed class ViewState {
    object Empty : ViewState()

    data class IsError(val code: String) : ViewState()

    data class Elements(val data: List<WelneVoWidget>) : ViewState()
}
