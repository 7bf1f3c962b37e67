/*
 * Gives a process-wide built-ins object whose module is set up at construction unless the caller
 * opts out.
 */
package builtins.loader

import ex0.f_2
import builtins.loader.g_2

class DefaultBuiltIns(initializeModule: Boolean = true) :
        g_2(f_2("DefaultBuiltIns")) {

    init {
        if (initializeModule) {
            f(false)
        }
    }

    companion object {
        /**
         * Created eagerly with initializeModule true, so getInstance always returns this one
         * initialized instance.
         */
        private val INSTANCE = DefaultBuiltIns()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
