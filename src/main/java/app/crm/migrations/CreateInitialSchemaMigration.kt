/*
 * A Room migration from version 0 to 1 that builds the CRM message store. It creates the
 * crm_message table, two placement tables that reference it, a kill switch table keyed by
 * campaign, a version mapping table and topic pointers. It also creates two views that join
 * placements to their messages while hiding killed campaigns. The views are dropped at the start
 * and recreated only after every table they read exists, since CREATE VIEW here has no IF NOT
 * EXISTS and would fail on a leftover view. Tables and indexes use IF NOT EXISTS, so rerunning
 * this on a database that has them leaves their rows in place.
 */
package app.crm.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateInitialSchemaMigration : Migration(0, 1) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP VIEW IF EXISTS `notif_drawer_message_view`")
        db.execSQL("DROP VIEW IF EXISTS `message_inbox_view`")

        // message_id is the primary key that both placement tables reference, so this table is
        // created before them.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `crm_message` (" +
                "`message_id` TEXT NOT NULL, " +
                "`grouping_key` TEXT, " +
                "`source` TEXT NOT NULL, " +
                "`destination` TEXT NOT NULL, " +
                "`properties` TEXT NOT NULL, " +
                "`campaign_id` TEXT, " +
                "`meta` TEXT NOT NULL, " +
                "`tenant` TEXT, " +
                "`sent_at` INTEGER NOT NULL, " +
                "`expires_at` INTEGER NOT NULL, " +
                "PRIMARY KEY(`message_id`))",
        )
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_crm_message_message_id` ON `crm_message` (`message_id`)",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_crm_message_campaign_id` ON `crm_message` (`campaign_id`)",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_crm_message_expires_at` ON `crm_message` (`expires_at`)",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_crm_message_grouping_key` ON `crm_message` (`grouping_key`)",
        )

        // Each inbox placement gets its own autoincrement _id, so one message can have several
        // inbox placements, and deleting the crm_message row cascades to all of them.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `notif_inbox_placement` (" +
                "`placement_id` TEXT NOT NULL, " +
                "`message_id` TEXT NOT NULL, " +
                "`scope` TEXT NOT NULL, " +
                "`template` TEXT NOT NULL, " +
                "`constraint` TEXT, " +
                "`fallback_template` TEXT, " +
                "`template_supported` INTEGER NOT NULL, " +
                "`fallback_strategy` TEXT, " +
                "`click_nav` TEXT, " +
                "`deferred_till` INTEGER NOT NULL, " +
                "`retry_till` INTEGER NOT NULL, " +
                "`seen` INTEGER NOT NULL, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_notif_inbox_placement_message_id` ON `notif_inbox_placement` (`message_id`)",
        )

        // Drawer placements use message_id as their primary key, so a message has at most one, and
        // it is deleted with its message.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `notif_drawer_placement` (" +
                "`message_id` TEXT NOT NULL, " +
                "`template` TEXT NOT NULL, " +
                "`state` TEXT NOT NULL, " +
                "`deferred_till` INTEGER, " +
                "`repeat_interval_millis` INTEGER, " +
                "`max_count` INTEGER NOT NULL, " +
                "`posted_count` INTEGER NOT NULL, " +
                "`expires_at` INTEGER NOT NULL, " +
                "`assert_render` INTEGER NOT NULL, " +
                "`placementProperties` TEXT, " +
                "PRIMARY KEY(`message_id`), " +
                "FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_notif_drawer_placement_message_id` ON `notif_drawer_placement` (`message_id`)",
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_notif_drawer_placement_state` ON `notif_drawer_placement` (`state`)",
        )

        // There is one kill switch row per campaign. inbox and drawer are nullable flags that the
        // views compare to 1, so NULL or 0 leaves the campaign visible.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `crm_killswitch` (" +
                "`scope` TEXT NOT NULL, " +
                "`last_updated` INTEGER NOT NULL, " +
                "`campaign_id` TEXT NOT NULL, " +
                "`inbox` INTEGER, " +
                "`drawer` INTEGER, " +
                "PRIMARY KEY(`campaign_id`))",
        )

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `crm_migration_map` (" +
                "`client_version` INTEGER NOT NULL, " +
                "`crm_version` INTEGER NOT NULL, " +
                "PRIMARY KEY(`client_version`))",
        )

        // Removes this index if it is present. None of the tables created here define it.
        db.execSQL("DROP INDEX IF EXISTS 'index_pn_receipt_message_id'")

        // A message passes when it has no campaign, or when its campaign has no kill switch row
        // with drawer set to 1. For example, a campaign whose drawer flag is 0 or NULL stays
        // visible. campaign_id in crm_killswitch is NOT NULL, so the NOT IN subquery never yields
        // NULL.
        db.execSQL(
            "CREATE VIEW `notif_drawer_message_view` " +
                "AS Select notif_drawer_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.tenant, crm_message.sent_at " +
                "from notif_drawer_placement " +
                "INNER JOIN crm_message USING(message_id) " +
                "WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where drawer=1)",
        )

        // Uses the inbox flag instead of drawer and also hides placements whose template_supported
        // is 0.
        db.execSQL(
            "CREATE VIEW `message_inbox_view` " +
                "AS Select notif_inbox_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant " +
                "from notif_inbox_placement " +
                "INNER JOIN crm_message USING(message_id) " +
                "WHERE notif_inbox_placement.template_supported != '0' " +
                "and (crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where inbox=1))",
        )

        // All columns but topic_id are nullable, so a row needs only its topic_id. The 1 to 2
        // migration repeats this definition with IF NOT EXISTS.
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
