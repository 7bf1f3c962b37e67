package app.core.config

import app.dash2.DashContract

abstract class AppConstants {

    companion object {

        /**
         * Each call returns the same DashContract.DashContractFactory reference, not a new instance.
         */
        fun getDefault() = DashContract.DashContractFactory
    }
}
