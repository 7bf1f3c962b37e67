/*
 * Recognizes the LimitedInputStream overflow error by its exact message text.
 */
package app.support2

val Exception.isSizeLimitExceeded: Boolean get() = this.message == "InputStream exceeded maximum size in bytes."
