package app.core.config

import app.dash2.DashContract

abstract class AppConstants {

    companion object {

        /**
         * Each call returns the same DashContract.Factory reference, not a new instance.
         */
        fun getDefault() = DashContract.Factory
    }
}
