/*
 * Accepts messages through MessageLogger and drops each one unrecorded.
 */
package bridge

import logging.MessageLogger

class LoggerBridge :MessageLogger {

    override fun log(message: String) {

    }
}
