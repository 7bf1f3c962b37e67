package snackbar

import ape.atoms.snackbar.ResultStatus

/** A message for the screen's snackbar, shown with the icon and colours of its [status]. */
data class SnackBarMessage(val status: ResultStatus, val message: String) {
    /** The status under the name some hosts read it by. */
    val type: ResultStatus get() = status
}
