/*
 * Extends DashRoomDatabase and implements AppDbProvider, adding one hand-written migration and a
 * fixed database tag.
 */
package com.valdano.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valdano.perf.metrics.database.DashRoomDatabase
import dbprovider.AppDbProvider

abstract class AppDatabase : DashRoomDatabase(), AppDbProvider{
    companion object {

        /**
         * Migration from version 1 to version 2: recreates the bank_account table
         * and creates the calendar table.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Because DROP has no IF EXISTS, the version-1 database must already have
                // bank_account. Every row in it is lost, since the table is rebuilt rather than
                // altered.
                database.execSQL("DROP TABLE bank_account")

                // The composite key (userId, accountId) lets the same accountId repeat across
                // users; only tags may be null.
                database.execSQL(
                    "CREATE TABLE bank_account(\n" +
                            "userId TEXT NOT NULL,\n" +
                            "bankId TEXT NOT NULL,\n" +
                            "accountId TEXT NOT NULL,\n" +
                            "bankName TEXT NOT NULL,\n" +
                            "accountNumber TEXT NOT NULL,\n" +
                            "tags TEXT\n" +
                            ",PRIMARY KEY (userId, accountId)\n" +
                            ")"
                )
                // IF NOT EXISTS lets this step pass when calendar already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`id` INTEGER NOT NULL, `calendarType` TEXT NOT NULL, `date` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");

            }
        }


        /**
         * Returns the hand-written migrations: version 1 to version 2.
         */
        fun getMigrations() = arrayOf(MIGRATION_1_2)


    }

    override val databaseTag: String
        get() = "phonepe-database"


}
