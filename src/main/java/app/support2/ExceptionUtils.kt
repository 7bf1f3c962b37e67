/*
 * Captures the exception's printed stack trace as a String through an in-memory writer.
 */
package app.support2

import java.io.PrintWriter
import java.io.StringWriter

fun Exception.stackTraceToString(): String = StringWriter().use { writer ->
    PrintWriter(writer).use { printStackTrace(it) }
    writer.toString()
}
