package app.notification.model

import app.notification.error.ErrorCode

data class ErrorData2(
    val data: String,
    val errorCode: ErrorCode,
) {
    /**
     * The text prints the name ErrorData, not ErrorData2, so search logs for ErrorData.
     */
    override fun toString(): String = "ErrorData(data=$data, errorCode=$errorCode)"
}
