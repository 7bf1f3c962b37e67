package messages

import com.valdano.veldevia.R

/**
 * The in-app update prompt's result messages.
 */
object MessageKey {
    val INSTALL_MESSAGE = R.string.update_install_message
    val FAILURE_MESSAGE = R.string.update_failed_message
}
