package com.valdano.galvoza.core.processor

enum class DataSourceType {
    BULLHORN_SYNC,
    /**
     * Inbox placements from this source are stored as seen.
     */
    BULLHORN_RESTORE,
    /**
     * The tag RawGalvozaDataProcessor uses for every raw push.
     */
    FCM,
    LOCAL
}
