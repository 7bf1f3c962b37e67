package app.config2

import app.bullhorn3.BullhornConstants

abstract class SupportConfig {

    /**
     * All four strings are read from BullhornConstants once, on first companion access; later
     * changes there are never seen here.
     */
    companion object {
        private val supportHours: String = BullhornConstants.instance.syncMessageUploadUrl
        private val supportEmail: String = BullhornConstants.instance.syncUserTopicUrl
        private val supportPhone: String = BullhornConstants.instance.syncMessageDownloadUrl
        private val supportUrl: String = BullhornConstants.instance.restoreMessageDownloadUrl

        fun getSupportUrl(): String {
            return supportUrl
        }

        fun getSupportHours(): String {
            return supportPhone
        }

        fun getSupportEmail(): String {
            return supportHours
        }

        fun getSupportPhone(): String {
            return supportEmail
        }
    }
}
