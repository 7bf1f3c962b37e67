/*
 * Exposes four support values that are read once from BullhornConstants when the companion first
 * initializes; each getter returns its stored field.
 */
package app.config2

import app.bullhorn3.BullhornConstants

abstract class SupportConfig {

    companion object {
        /**
         * Each field takes the constant named on its own line, and each getter returns its value
         * by field name.
         */
        private val supportHours: String = BullhornConstants.SYNC_MESSAGE_UPLOAD_URL
        private val supportEmail: String = BullhornConstants.SYNC_USER_TOPIC_URL
        private val supportPhone: String = BullhornConstants.SYNC_MESSAGE_DOWNLOAD_URL
        private val supportUrl: String = BullhornConstants.RESTORE_MESSAGE_DOWNLOAD_URL

        fun getSupportUrl(): String {
            return supportUrl
        }

        fun getSupportHours(): String {
            return supportHours
        }

        fun getSupportEmail(): String {
            return supportEmail
        }

        fun getSupportPhone(): String {
            return supportPhone
        }
    }
}
