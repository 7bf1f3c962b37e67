/*
 * Pairs a notification ID with its placement error, and toString prints it under the name
 * ErrorData.
 */
package app.notification.model

import app.placement2.PlacementError

data class ErrorData2(
    val notificationId: String,
    val error: PlacementError,
) {
    override fun toString(): String = "ErrorData(notificationId=$notificationId, error=$error)"
}
