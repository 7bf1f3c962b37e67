package app.batch

import androidx.room.Dao

/**
 * DAO of the build_expiry table that AppDatabase declares. The build-expiry state is kept in
 * buildexpiry.BuildExpiryConfig, so no caller queries this table yet.
 */
@Dao
interface BatchProcessor
