/*
 * Turns a bookmark response into a snackbar message whose status follows isSuccess.
 */
package app.layout2

import ape.atoms.snackbar.ResultStatus
import snackbar.SnackBarMessage

fun BookmarkResponseData.toStatusMessage(): SnackBarMessage {
    return SnackBarMessage(
        status = if (isSuccess) ResultStatus.Success else ResultStatus.Error,
        message = message
    )
}
