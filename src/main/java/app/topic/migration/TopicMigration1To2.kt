/*
 * Room migration from schema 1 to 2: adds nullable messageExpiry and singleUse INTEGER columns to
 * topic, so existing rows read NULL, then creates messageDataStore keyed by a non-null text
 * messageId.
 */
package app.topic.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TopicMigration1To2 : Migration(1, 2) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
      "ALTER TABLE `" +
        "topic" +
        "` " +
        "ADD " +
        "messageExpiry INTEGER DEFAULT NULL"
    )

    database.execSQL(
      "ALTER TABLE `" +
        "topic" +
        "` " +
        "ADD " +
        "singleUse INTEGER DEFAULT NULL"
    )

    database.execSQL(
      "CREATE TABLE `" +
        "messageDataStore" +
        "` " +
        "(`messageId` TEXT PRIMARY KEY NOT NULL, " +
        "`data` TEXT" +
        ")"
    )
  }
}
