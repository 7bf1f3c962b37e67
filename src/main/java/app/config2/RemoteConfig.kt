/*
 * Exposes two values that are read once from BullhornConstants when the companion first
 * initializes; the getters return those stored fields without rereading the constants.
 */
package app.config2

import app.bullhorn3.BullhornConstants

abstract class RemoteConfig {

    companion object {
        private val environmentName: String = BullhornConstants.ENTITY_ID
        private val debugEnabled: Boolean = BullhornConstants.isMerchantEnabled

        fun getEnvironmentName(): String {
            return environmentName
        }

        fun isDebugEnabled(): Boolean {
            return debugEnabled
        }
    }
}
