package com.valdano.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The auto migrations AppDatabase_Impl registers, 2 to 3 and 3 to 4. The code names no schema
 * change for these steps, so they carry the data across unchanged.
 */
class FirstAutoMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}

class SecondAutoMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) = Unit
}
