/*
 * IOException that wraps any Throwable as its cause, visible only within this module.
 */
package app.errors

import java.io.IOException

internal class WrappedIOException(cause: Throwable) : IOException(cause)
