/*
 * Static logging facade shared process-wide. setup turns output on only for an active user and
 * stores an optional listener. log prints to stdout and forwards the message to that listener.
 */
package app.log

import logging.MessageLogger
import app.model2.UserInfo

abstract class Logger {
    companion object {
        private var config: UserInfo? = null
        private var listener: MessageLogger? = null
        /**
         * Starts true, so messages logged before setup still print.
         */
        private var isEnabled = true
        private var tag = "KN_MULTI_PLATFORM"

        fun setup(userInfo: UserInfo?, messageLogger: MessageLogger?) {
            isEnabled = userInfo?.isActive ?: false
            config = userInfo
            listener = messageLogger
        }

        fun log(message: String) {
            if (isEnabled) {
                println("$tag, $message")
                listener?.log(message)
            }
        }

        /**
         * Prints with both tags but never forwards to the listener.
         */
        fun logWithTag(tag: String, message: String) {
            if (isEnabled) {
                println("${this.tag}, $tag : $message")
            }
        }
    }
}
