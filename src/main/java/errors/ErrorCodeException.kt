/*
 * Wraps an ErrorCode in an exception whose message is that code's message.
 */
package errors

import errorcode.ErrorCode

class ErrorCodeException(errorCode: ErrorCode) : Exception(errorCode.message)
