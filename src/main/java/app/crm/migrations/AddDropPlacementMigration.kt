/*
 * A Room migration from schema version 1 to 2 that adds a drop kill switch, a drop_placement table
 * and a view over that table. The view reads both the new column and the new table. So migrate
 * adds the column, drops any old view, creates the table and its index, and only then creates the
 * view. The topic pointers table is created last with IF NOT EXISTS, so this step changes nothing
 * where the 0 to 1 migration already made it.
 */
package app.crm.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddDropPlacementMigration : Migration(1, 2) {
    private val viewName = "message_dop_view"
    private val placementTable = "drop_placement"
    private val killswitchTable = "crm_killswitch"

    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing kill switch rows get 0, so no campaign is hidden from the new view until its
        // drop flag is set to 1.
        db.execSQL("ALTER TABLE `$killswitchTable` ADD `drop` INTEGER DEFAULT 0")

        // 1. Update View
        db.execSQL("DROP VIEW IF EXISTS `$viewName`")

        // 2. Create Placement Table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `$placementTable` (" +
                    "`placement_id` TEXT NOT NULL, " +
                    "`message_id` TEXT NOT NULL, " +
                    "`scope` TEXT NOT NULL, " +
                    "`template` TEXT NOT NULL, " +
                    "`deferred_till` INTEGER NOT NULL, " +
                    "`retry_till` INTEGER NOT NULL, " +
                    "`seen` INTEGER NOT NULL, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        )

        // 3. Create Index
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_drop_placement_message_id` ON `$placementTable` (`message_id`)",
        )

        // The view keeps placements whose message has no campaign, or whose campaign has no kill
        // switch row with drop set to 1. The inner join drops placements with no matching
        // crm_message row, and drop is quoted because DROP is an SQL keyword.
        db.execSQL(
            "CREATE VIEW `$viewName` " +
                    "AS Select drop_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant " +
                    "from drop_placement " +
                    "INNER JOIN crm_message USING(message_id) " +
                    "WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where `drop`=1)",
        )

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `crm_topic_pointers` (" +
                "`topic_id` TEXT NOT NULL, " +
                "`oldest_message_pointer` TEXT, " +
                "`newest_message_pointer` TEXT, " +
                "`sync_state` INTEGER, " +
                "PRIMARY KEY(`topic_id`))",
        )
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_crm_topic_pointers_topic_id` ON `crm_topic_pointers` (`topic_id`)",
        )
    }
}
