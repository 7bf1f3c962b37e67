/*
 * Defines the concrete Room database behind AppDatabase. It lays out 21 tables and 5 views at
 * schema version 4, checks an existing file against that exact layout, and hands out one lazily
 * built DAO object per accessor. createOpenHelper packs createAllTables, dropAllTables, the open
 * hooks and onValidateSchema into a RoomOpenHelper, which Room drives when the file is created,
 * opened or migrated. onOpen switches on foreign keys, which the cascading placement and attribute
 * tables rely on, and starts the InvalidationTracker that createInvalidationTracker configures.
 * clearAllTables empties every table in one transaction and then compacts the file. The DAO fields
 * are shared state, filled once under double-checked locking on this instance.
 */
package com.valdano.database;

import app.batch.BatchProcessor;
import batch.BatchProcessorImpl;
import app.calendar.CalendarDao;
import app.calendar.CalendarDaoImpl;
import chimera.keyvalue.dao.ChimeraKeyValueDao;
import chimera.keyvalue.dao.ChimeraKeyValueDaoImpl;
import app.marketwatch3.MarketWatchDao;
import app.marketwatch3.MarketWatchDaoImpl;
import app.marketwatch3.MarketWatchScripDaoImpl;
import app.marketwatch3.WatchListRepository;
import app.order2.GroupStatusDao;
import app.order2.GroupStatusDaoImpl;
import app.order2.OrderDao_Impl;
import app.order2.ZennoVioDao;
import app.order2.OrdersIpoDao;
import app.order2.OrdersIpoDaoImpl;
import app.dao.BankAccountDao;
import app.dao.BankAccountDaoImpl;
import app.dao.ProfileDao;
import app.dao.ProfileDaoImpl;
import app.transaction.QueryRepository;
import app.transaction.TransactionDaoImpl;
import webview.EldeRioDao;
import webview.EldeRioDaoImpl;

import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import com.valdano.galvoza.db.dao.CrmMessageDaoImpl;
import com.valdano.galvoza.db.dao.CrmTopicPointerDaoImpl;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.DropPlacementDaoImpl;
import com.valdano.galvoza.db.dao.InboxViewDaoImpl;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import com.valdano.galvoza.db.dao.KillSwitchDaoImpl;
import com.valdano.galvoza.db.dao.MessageDopViewDaoImpl;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.NotifDrawerMessageDaoImpl;
import com.valdano.galvoza.db.dao.NotifDrawerPlacementDaoImpl;
import com.valdano.galvoza.db.dao.PlacementDaoImpl;
import com.valdano.galvoza.db.dao.ScheduleDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import com.valdano.galvoza.db.dao.TransactionalMessageDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase whose SQL, validation data, invalidation lists and DAO wiring must all
 * describe the same schema. A column changed in createAllTables also has to change in
 * onValidateSchema, or an existing file fails validation when opened. The suppressed warnings
 * cover the raw List casts in getRequiredTypeConverters and the raw Set and Map types in the
 * auto-migration methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached MarketWatchDao, null until marketWatchDao() first runs and never replaced afterwards.
  // Being volatile lets the unlocked read in the accessor see an object fully built by another
  // thread.
  private volatile MarketWatchDao _marketWatchDao;

  // Holds the WatchListRepository; watchListRepository() fills it with a MarketWatchScripDaoImpl,
  // so the field name follows the implementation rather than the interface.
  private volatile WatchListRepository _marketWatchScripDao;

  // Holds the ZennoVioDao, which zennoVioDao() builds as an OrderDao_Impl.
  private volatile ZennoVioDao _zennoVioDao;

  // Cached OrdersIpoDao, filled on first call to ordersIpoDao().
  private volatile OrdersIpoDao _ordersIpoDao;

  // Cached GroupStatusDao, filled on first call to groupStatusDao().
  private volatile GroupStatusDao _groupStatusDao;

  // Cached ProfileDao, filled on first call to profileDao().
  private volatile ProfileDao _profileDao;

  // Cached BankAccountDao, filled on first call to bankAccountDao().
  private volatile BankAccountDao _bankAccountDao;

  // Holds the QueryRepository, built by queryRepository() as a TransactionDaoImpl.
  private volatile QueryRepository _queryRepository;

  // Cached CalendarDao, filled on first call to calendarDao().
  private volatile CalendarDao _calendarDao;

  // Cached ChimeraKeyValueDao, filled on first call to chimeraKeyValueDao().
  private volatile ChimeraKeyValueDao _chimeraKeyValueDao;

  // Cached BatchProcessor, built as a BatchProcessorImpl by batchProcessor().
  private volatile BatchProcessor _batchProcessor;

  // Holds the DaoCleanupHelper, which daoCleanupHelper() builds as a TransactionalMessageDao.
  private volatile DaoCleanupHelper _daoCleanupHelper;

  // Cached KillSwitchDao, filled on first call to killSwitchDao().
  private volatile KillSwitchDao _killSwitchDao;

  // Holds the MsgDao, built by msgDao() as a CrmMessageDaoImpl.
  private volatile MsgDao _msgDao;

  // Holds the CrmBullhornSyncPointerDao, built as a CrmTopicPointerDaoImpl.
  private volatile CrmBullhornSyncPointerDao _crmBullhornSyncPointerDao;

  // Holds the MsgPlacementDao, built by msgPlacementDao() as a PlacementDaoImpl.
  private volatile MsgPlacementDao _msgPlacementDao;

  // Holds the NotificationDrawerPlacementDao; its accessor is drawerPlacementDao(), which builds a
  // NotifDrawerPlacementDaoImpl.
  private volatile NotificationDrawerPlacementDao _drawerPlacementDao;

  // Holds the MessageListDao, built by messageListDao() as a NotifDrawerMessageDaoImpl.
  private volatile MessageListDao _messageListDao;

  // Holds the ScheduleDao, which scheduleDao() builds as an InboxViewDaoImpl.
  private volatile ScheduleDao _scheduleDao;

  // Cached DropPlacementDao, filled on first call to dropPlacementDao().
  private volatile DropPlacementDao _dropPlacementDao;

  // Holds the TimeWindowDao, built by timeWindowDao() as a MessageDopViewDaoImpl.
  private volatile TimeWindowDao _timeWindowDao;

  // Cached EldeRioDao, filled on first call to eldeRioDao().
  private volatile EldeRioDao _eldeRioDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for this database. The schema logic lives in
  // a RoomOpenHelper callback, while the helper itself comes from the factory carried in config,
  // so the SQLite implementation is chosen outside this class.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 given to the delegate is the schema version the file must reach. The first hash string
    // after the delegate is the identity hash and must equal the one createAllTables writes into
    // room_master_table; the second is a legacy hash. An existing file whose stored hash matches
    // neither is rejected on open, so any schema change here has to come with a new identity hash
    // in both places.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Builds the full version 4 schema on an empty file, tables before the views that read them,
      // and finishes by recording the identity hash. Tables and indexes use IF NOT EXISTS but the
      // views do not, so running this over a file that still holds the views would fail;
      // dropAllTables also drops the views, which keeps a destructive rebuild working.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A watch list row; its id is the parent key that market_watch_scrip rows point at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_watch` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (scrip_id, market_watch_id) lets one scrip sit in many watch lists but
        // only once per list. The foreign key uses NO ACTION on delete, so with foreign keys
        // enabled in onOpen, deleting a market_watch row that still has scrips fails at the end of
        // that statement instead of removing the scrips.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_watch_scrip` (`market_watch_id` TEXT NOT NULL, `scrip_id` TEXT NOT NULL, `name` TEXT NOT NULL, `symbol` TEXT NOT NULL, `exchange` TEXT NOT NULL, `bolt_id` INTEGER NOT NULL, `ppref_id` TEXT NOT NULL, PRIMARY KEY(`scrip_id`, `market_watch_id`), FOREIGN KEY(`market_watch_id`) REFERENCES `market_watch`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Order book rows keyed by orderId, mapped to the ZennoVio entity named in
        // onValidateSchema. instrumentId and productType are the only columns allowed to be NULL;
        // every other field must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_orders_book` (`orderId` TEXT NOT NULL, `orderStatus` TEXT NOT NULL, `ppRefId` TEXT NOT NULL, `averagePrice` REAL NOT NULL, `filledQuantity` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `orderType` TEXT NOT NULL, `instrumentId` TEXT, `symbol` TEXT NOT NULL, `productType` TEXT, `exchange` TEXT NOT NULL, `transactionType` TEXT NOT NULL, `priceType` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `data` TEXT NOT NULL, `amo` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        // One status per groupOrderId; a second row with the same id conflicts on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_orders_book_group_status` (`groupOrderId` TEXT NOT NULL, `groupOrderStatus` TEXT NOT NULL, PRIMARY KEY(`groupOrderId`))");
        // IPO application rows keyed by applicationNumber, with every column NOT NULL, so inserts
        // must fill all twelve fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_orders_ipo` (`applicationNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `paymentStatus` TEXT NOT NULL, `ppRefId` TEXT NOT NULL, `upiId` TEXT NOT NULL, `blockedAmount` INTEGER NOT NULL, `mandateExpiry` INTEGER NOT NULL, `lotSize` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`applicationNumber`))");
        // One profile row per userId; every other column is nullable, so a row may carry only some
        // of the profile fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_data` (`userId` TEXT NOT NULL, `dematAccountDetails` TEXT, `correspondenceAddress` TEXT, `dateOfBirth` TEXT, `emailAddress` TEXT, `gender` TEXT, `maritalStatus` TEXT, `mobileNumber` TEXT, `name` TEXT, `pan` TEXT, `profileImageId` TEXT, PRIMARY KEY(`userId`))");
        // Keyed by the pair (userId, accountId): one user may have many accounts, and the same
        // accountId may appear under different users without conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bank_account` (`userId` TEXT NOT NULL, `bankId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `bankName` TEXT NOT NULL, `accountNumber` TEXT NOT NULL, `tags` TEXT, PRIMARY KEY(`userId`, `accountId`))");
        // The primary key is transaction_id_type, not transaction_id. transaction_id gets only the
        // non-unique index created next, so the same transaction_id may appear in several rows as
        // long as their transaction_id_type values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_core` (`transaction_id` TEXT NOT NULL, `type` TEXT NOT NULL, `transaction_id_type` TEXT NOT NULL, `tstore_data` TEXT, `state` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `instruments` TEXT, `payment_reference` TEXT, `timestamp_created` INTEGER NOT NULL, `timestamp_updated` INTEGER NOT NULL, PRIMARY KEY(`transaction_id_type`))");
        // Supports lookups by transaction_id, which is not the key and would otherwise need a full
        // scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_core_transaction_id` ON `transaction_core` (`transaction_id`)");
        // Numeric attributes hang off a transaction through transaction_id_type. Because
        // attribute_value is part of the key, one transaction can hold several values for one key,
        // e.g. ('t1','amount',5) and ('t1','amount',7), while an exact repeat of a triple is
        // rejected. ON DELETE CASCADE removes these rows when their transaction_core row is
        // deleted, provided foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_numeric_attribute` (`transaction_id_type` TEXT NOT NULL, `attribute_key` TEXT NOT NULL, `attribute_value` INTEGER NOT NULL, PRIMARY KEY(`transaction_id_type`, `attribute_key`, `attribute_value`), FOREIGN KEY(`transaction_id_type`) REFERENCES `transaction_core`(`transaction_id_type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key starts with transaction_id_type and cannot serve searches that begin
        // from an attribute; this (attribute_key, attribute_value) index covers those.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_numeric_attribute_attribute_key_attribute_value` ON `transaction_numeric_attribute` (`attribute_key`, `attribute_value`)");
        // Same layout, key and cascade as the numeric table, except attribute_value is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_text_attribute` (`transaction_id_type` TEXT NOT NULL, `attribute_key` TEXT NOT NULL, `attribute_value` TEXT NOT NULL, PRIMARY KEY(`transaction_id_type`, `attribute_key`, `attribute_value`), FOREIGN KEY(`transaction_id_type`) REFERENCES `transaction_core`(`transaction_id_type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Text counterpart of the attribute index above, for searches by key and text value.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_text_attribute_attribute_key_attribute_value` ON `transaction_text_attribute` (`attribute_key`, `attribute_value`)");
        // Key-value rows keyed by keyId; response is required, while crisp and version may be
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chimera_key_value` (`keyId` TEXT NOT NULL, `response` TEXT NOT NULL, `crisp` TEXT, `version` INTEGER, PRIMARY KEY(`keyId`))");
        // Calendar rows keyed by an integer id declared without AUTOINCREMENT; calendarType, date
        // and data are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`id` INTEGER NOT NULL, `calendarType` TEXT NOT NULL, `date` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One switch row per campaign_id. inbox, drawer and drop are nullable flags read by the
        // three message views, which hide a campaign only where the flag equals 1, so NULL or 0
        // leaves its messages visible. drop is backquoted because DROP is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_killswitch` (`scope` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `campaign_id` TEXT NOT NULL, `inbox` INTEGER, `drawer` INTEGER, `drop` INTEGER, PRIMARY KEY(`campaign_id`))");
        // Central message table. The inbox, drawer and drop placement tables reference message_id
        // with ON DELETE CASCADE, so deleting a message also deletes its placements once foreign
        // keys are on. campaign_id is nullable and ties a message to crm_killswitch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_message` (`message_id` TEXT NOT NULL, `grouping_key` TEXT, `source` TEXT NOT NULL, `destination` TEXT NOT NULL, `properties` TEXT NOT NULL, `campaign_id` TEXT, `meta` TEXT NOT NULL, `tenant` TEXT, `sent_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // A unique index on message_id, which is already the primary key; onValidateSchema lists
        // this index for crm_message, so the two must change together.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crm_message_message_id` ON `crm_message` (`message_id`)");
        // Non-unique indexes on campaign_id, expires_at and grouping_key follow; each also appears
        // in the validation index set for crm_message, and an index added or dropped here without
        // matching it there fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crm_message_campaign_id` ON `crm_message` (`campaign_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crm_message_expires_at` ON `crm_message` (`expires_at`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crm_message_grouping_key` ON `crm_message` (`grouping_key`)");
        // Inbox placements are keyed by the AUTOINCREMENT _id, so one message may have several
        // inbox placements. template_supported decides whether a row can appear in
        // message_inbox_view, and the row disappears with its crm_message through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notif_inbox_placement` (`placement_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `scope` TEXT NOT NULL, `template` TEXT NOT NULL, `constraint` TEXT, `fallback_template` TEXT, `template_supported` INTEGER NOT NULL, `fallback_strategy` TEXT, `click_nav` TEXT, `deferred_till` INTEGER NOT NULL, `retry_till` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column of the foreign key, used by the join in message_inbox_view and
        // by cascade deletes from crm_message.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notif_inbox_placement_message_id` ON `notif_inbox_placement` (`message_id`)");
        // Maps each client_version to one crm_version; a repeated client_version conflicts on the
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_migration_map` (`client_version` INTEGER NOT NULL, `crm_version` INTEGER NOT NULL, PRIMARY KEY(`client_version`))");
        // Unlike the inbox and drop tables, the drawer placement uses message_id itself as primary
        // key, so each message has at most one drawer placement. deferred_till and
        // repeat_interval_millis may be NULL; max_count and posted_count are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notif_drawer_placement` (`message_id` TEXT NOT NULL, `template` TEXT NOT NULL, `state` TEXT NOT NULL, `deferred_till` INTEGER, `repeat_interval_millis` INTEGER, `max_count` INTEGER NOT NULL, `posted_count` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `assert_render` INTEGER NOT NULL, `placementProperties` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on message_id and on state; the state index serves queries that pick drawer
        // placements by their state.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notif_drawer_placement_message_id` ON `notif_drawer_placement` (`message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notif_drawer_placement_state` ON `notif_drawer_placement` (`state`)");
        // Drop placements share the inbox shape, with an AUTOINCREMENT _id key, several rows per
        // message allowed and cascade deletion from crm_message, but without the template fallback
        // and click fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drop_placement` (`placement_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `scope` TEXT NOT NULL, `template` TEXT NOT NULL, `deferred_till` INTEGER NOT NULL, `retry_till` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`message_id`) REFERENCES `crm_message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-column index for the drop placement foreign key and the join in message_dop_view.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drop_placement_message_id` ON `drop_placement` (`message_id`)");
        // One sync pointer row per topic_id; both message pointers and sync_state may be NULL,
        // e.g. for a topic not yet synced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crm_topic_pointers` (`topic_id` TEXT NOT NULL, `oldest_message_pointer` TEXT, `newest_message_pointer` TEXT, `sync_state` INTEGER, PRIMARY KEY(`topic_id`))");
        // Unique index on topic_id, which is also the key; onValidateSchema expects it for
        // crm_topic_pointers.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crm_topic_pointers_topic_id` ON `crm_topic_pointers` (`topic_id`)");
        // Keyed by the pair (expiryType, placeHolderType), so each combination has one row holding
        // its counters and limits; all columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `build_expiry` (`expiryType` TEXT NOT NULL, `placeHolderType` TEXT NOT NULL, `frequency` TEXT NOT NULL, `frequencyRule` TEXT NOT NULL, `absoluteExpiryInDays` INTEGER NOT NULL, `interceptPeriodInDays` INTEGER NOT NULL, `maxCount` INTEGER NOT NULL, `placeHolder` TEXT NOT NULL, `interceptShownCount` INTEGER NOT NULL, `lastTimeInterceptShown` INTEGER NOT NULL, `interceptShownCountPerFrequency` INTEGER NOT NULL, PRIMARY KEY(`expiryType`, `placeHolderType`))");
        // Keyed by (baseUrl, applicationId) in that order, which is why baseUrl is key position 1
        // and applicationId position 2 in validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EldeRio` (`applicationId` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `blacklistedUrl` TEXT NOT NULL, `supportedBridgeIntents` TEXT NOT NULL, PRIMARY KEY(`baseUrl`, `applicationId`))");
        // The LEFT JOIN keeps every transaction: one with no text attributes appears once with
        // NULL attribute_key and attribute_value, while one with three attributes appears three
        // times, once per attribute.
        _db.execSQL("CREATE VIEW `transaction_text_attribute_view` AS SELECT transaction_core.*,transaction_text_attribute.attribute_key as attribute_key, transaction_text_attribute.attribute_value as attribute_value FROM transaction_core LEFT JOIN transaction_text_attribute ON transaction_text_attribute.transaction_id_type = transaction_core.transaction_id_type");
        // Numeric twin of the view above, with the same LEFT JOIN row multiplication and NULL
        // columns for transactions without attributes.
        _db.execSQL("CREATE VIEW `transaction_numeric_attribute_view` AS SELECT transaction_core.*,transaction_numeric_attribute.attribute_key as attribute_key, transaction_numeric_attribute.attribute_value as attribute_value FROM transaction_core LEFT JOIN transaction_numeric_attribute ON transaction_numeric_attribute.transaction_id_type = transaction_core.transaction_id_type");
        // A message is hidden when its campaign has drawer = 1 in crm_killswitch. A message with a
        // NULL campaign_id has no campaign to switch off, so it always stays.
        _db.execSQL("CREATE VIEW `notif_drawer_message_view` AS Select notif_drawer_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.tenant, crm_message.sent_at from notif_drawer_placement INNER JOIN crm_message USING(message_id) WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where drawer=1)");
        // Inbox rows need two conditions: template_supported must not be 0, and the message's
        // campaign must not have inbox = 1 in crm_killswitch. The text '0' is compared against an
        // INTEGER column, so SQLite converts it and rows storing 0 are left out.
        _db.execSQL("CREATE VIEW `message_inbox_view` AS Select notif_inbox_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant from notif_inbox_placement INNER JOIN crm_message USING(message_id) WHERE notif_inbox_placement.template_supported != '0' and (crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where inbox=1))");
        // Drop placement view, filtered like the drawer view but on the drop flag, which is
        // backquoted because it is a keyword.
        _db.execSQL("CREATE VIEW `message_dop_view` AS Select drop_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant from drop_placement INNER JOIN crm_message USING(message_id) WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where `drop`=1)");
        // Room's bookkeeping table holding the identity hash; dropAllTables leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so rerunning overwrites the
        // stored hash instead of adding rows. On later opens Room compares this value with the
        // hash passed after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14ec6091cbb14e6e93257d9999b12051')");
      }

      // Removes the whole schema for a destructive migration: all 21 tables and 5 views are
      // dropped, room_master_table is kept, and then each registered callback's
      // onDestructiveMigration runs against the emptied file.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `market_watch`");
        _db.execSQL("DROP TABLE IF EXISTS `market_watch_scrip`");
        _db.execSQL("DROP TABLE IF EXISTS `table_orders_book`");
        _db.execSQL("DROP TABLE IF EXISTS `table_orders_book_group_status`");
        _db.execSQL("DROP TABLE IF EXISTS `table_orders_ipo`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_data`");
        _db.execSQL("DROP TABLE IF EXISTS `bank_account`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_core`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_numeric_attribute`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_text_attribute`");
        _db.execSQL("DROP TABLE IF EXISTS `chimera_key_value`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_killswitch`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_message`");
        _db.execSQL("DROP TABLE IF EXISTS `notif_inbox_placement`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_migration_map`");
        _db.execSQL("DROP TABLE IF EXISTS `notif_drawer_placement`");
        _db.execSQL("DROP TABLE IF EXISTS `drop_placement`");
        _db.execSQL("DROP TABLE IF EXISTS `crm_topic_pointers`");
        _db.execSQL("DROP TABLE IF EXISTS `build_expiry`");
        _db.execSQL("DROP TABLE IF EXISTS `EldeRio`");
        _db.execSQL("DROP VIEW IF EXISTS `transaction_text_attribute_view`");
        _db.execSQL("DROP VIEW IF EXISTS `transaction_numeric_attribute_view`");
        _db.execSQL("DROP VIEW IF EXISTS `notif_drawer_message_view`");
        _db.execSQL("DROP VIEW IF EXISTS `message_inbox_view`");
        _db.execSQL("DROP VIEW IF EXISTS `message_dop_view`");
        // The null check covers a database built without any callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Gives each registered callback a chance to act on a newly created database, for example to
      // seed rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is stored first, foreign keys are enabled and the
      // invalidation tracker is prepared before any registered onOpen callback sees the
      // connection, so callbacks work with constraints and tracking already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off; without this the CASCADE
        // deletes from crm_message and transaction_core would not run, and the NO ACTION check
        // between market_watch and market_watch_scrip would not apply.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this connection so writes to the tables listed in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to happen before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, clears any FTS sync triggers; this schema declares no FTS tables,
      // matching the empty shadow-table map in createInvalidationTracker.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks an existing file table by table, then view by view, in the same order
      // createAllTables uses. Each table's expected TableInfo of columns, foreign keys and indices
      // is compared with TableInfo.read from the file; the first mismatch returns a failed result
      // with both descriptions and no later check runs. Success is returned only when all 26
      // objects match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not in it) and default value; here id is key position 1 and name is outside the key.
        // Each map's capacity equals its column count.
        final HashMap<String, TableInfo.Column> _columnsMarketWatch = new HashMap<String, TableInfo.Column>(2);
        _columnsMarketWatch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatch.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still take part in the comparison: a foreign key or index present in the file
        // but absent here makes the tables unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketWatch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketWatch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketWatch = new TableInfo("market_watch", _columnsMarketWatch, _foreignKeysMarketWatch, _indicesMarketWatch);
        // Reads the live layout from the file; a missing table yields no columns and therefore
        // fails the equality check.
        final TableInfo _existingMarketWatch = TableInfo.read(_db, "market_watch");
        if (! _infoMarketWatch.equals(_existingMarketWatch)) {
          // The message names the table and, in parentheses, the entity class it maps to, followed
          // by the expected and found layouts; Room reports it as an error when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "market_watch(com.valdano.database.entity.watchlist.MarketWatchEntity).\n"
                  + " Expected:\n" + _infoMarketWatch + "\n"
                  + " Found:\n" + _existingMarketWatch);
        }
        final HashMap<String, TableInfo.Column> _columnsMarketWatchScrip = new HashMap<String, TableInfo.Column>(7);
        // Key positions follow the PRIMARY KEY clause, not column order: scrip_id is 1 and
        // market_watch_id is 2 because the key is declared as (scrip_id, market_watch_id).
        _columnsMarketWatchScrip.put("market_watch_id", new TableInfo.Column("market_watch_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("scrip_id", new TableInfo.Column("scrip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("exchange", new TableInfo.Column("exchange", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("bolt_id", new TableInfo.Column("bolt_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketWatchScrip.put("ppref_id", new TableInfo.Column("ppref_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketWatchScrip = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, matching ON DELETE NO ACTION ON UPDATE NO ACTION in the
        // CREATE statement.
        _foreignKeysMarketWatchScrip.add(new TableInfo.ForeignKey("market_watch", "NO ACTION", "NO ACTION", Arrays.asList("market_watch_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMarketWatchScrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketWatchScrip = new TableInfo("market_watch_scrip", _columnsMarketWatchScrip, _foreignKeysMarketWatchScrip, _indicesMarketWatchScrip);
        final TableInfo _existingMarketWatchScrip = TableInfo.read(_db, "market_watch_scrip");
        if (! _infoMarketWatchScrip.equals(_existingMarketWatchScrip)) {
          return new RoomOpenHelper.ValidationResult(false, "market_watch_scrip(com.valdano.database.entity.watchlist.WatchListScripEntity).\n"
                  + " Expected:\n" + _infoMarketWatchScrip + "\n"
                  + " Found:\n" + _existingMarketWatchScrip);
        }
        // The variables are named after ZennoVio, but the table checked is table_orders_book, the
        // name passed to TableInfo below.
        final HashMap<String, TableInfo.Column> _columnsTableZennoVio = new HashMap<String, TableInfo.Column>(17);
        _columnsTableZennoVio.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("ppRefId", new TableInfo.Column("ppRefId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("averagePrice", new TableInfo.Column("averagePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("filledQuantity", new TableInfo.Column("filledQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // instrumentId carries a false not-null flag, matching its missing NOT NULL in the CREATE
        // statement; productType below is the only other such column here.
        _columnsTableZennoVio.put("instrumentId", new TableInfo.Column("instrumentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("productType", new TableInfo.Column("productType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("exchange", new TableInfo.Column("exchange", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("transactionType", new TableInfo.Column("transactionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("priceType", new TableInfo.Column("priceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVio.put("amo", new TableInfo.Column("amo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableZennoVio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableZennoVio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableZennoVio = new TableInfo("table_orders_book", _columnsTableZennoVio, _foreignKeysTableZennoVio, _indicesTableZennoVio);
        final TableInfo _existingTableZennoVio = TableInfo.read(_db, "table_orders_book");
        if (! _infoTableZennoVio.equals(_existingTableZennoVio)) {
          return new RoomOpenHelper.ValidationResult(false, "table_orders_book(com.valdano.database.entity.zennovio.ZennoVioEntity).\n"
                  + " Expected:\n" + _infoTableZennoVio + "\n"
                  + " Found:\n" + _existingTableZennoVio);
        }
        final HashMap<String, TableInfo.Column> _columnsTableZennoVioGroupStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsTableZennoVioGroupStatus.put("groupOrderId", new TableInfo.Column("groupOrderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableZennoVioGroupStatus.put("groupOrderStatus", new TableInfo.Column("groupOrderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableZennoVioGroupStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableZennoVioGroupStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableZennoVioGroupStatus = new TableInfo("table_orders_book_group_status", _columnsTableZennoVioGroupStatus, _foreignKeysTableZennoVioGroupStatus, _indicesTableZennoVioGroupStatus);
        final TableInfo _existingTableZennoVioGroupStatus = TableInfo.read(_db, "table_orders_book_group_status");
        if (! _infoTableZennoVioGroupStatus.equals(_existingTableZennoVioGroupStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "table_orders_book_group_status(com.valdano.database.entity.zennovio.ZennoVioGroupStatusEntity).\n"
                  + " Expected:\n" + _infoTableZennoVioGroupStatus + "\n"
                  + " Found:\n" + _existingTableZennoVioGroupStatus);
        }
        // Twelve columns for table_orders_ipo, all not-null, with applicationNumber as the single
        // key column.
        final HashMap<String, TableInfo.Column> _columnsTableOrdersIpo = new HashMap<String, TableInfo.Column>(12);
        _columnsTableOrdersIpo.put("applicationNumber", new TableInfo.Column("applicationNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("ppRefId", new TableInfo.Column("ppRefId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("upiId", new TableInfo.Column("upiId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("blockedAmount", new TableInfo.Column("blockedAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("mandateExpiry", new TableInfo.Column("mandateExpiry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("lotSize", new TableInfo.Column("lotSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOrdersIpo.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableOrdersIpo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableOrdersIpo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableOrdersIpo = new TableInfo("table_orders_ipo", _columnsTableOrdersIpo, _foreignKeysTableOrdersIpo, _indicesTableOrdersIpo);
        final TableInfo _existingTableOrdersIpo = TableInfo.read(_db, "table_orders_ipo");
        if (! _infoTableOrdersIpo.equals(_existingTableOrdersIpo)) {
          return new RoomOpenHelper.ValidationResult(false, "table_orders_ipo(com.valdano.database.entity.zennovio.IpoZennoVioEntity).\n"
                  + " Expected:\n" + _infoTableOrdersIpo + "\n"
                  + " Found:\n" + _existingTableOrdersIpo);
        }
        // Only userId is not-null; the ten profile fields are nullable, as in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsProfileData = new HashMap<String, TableInfo.Column>(11);
        _columnsProfileData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("dematAccountDetails", new TableInfo.Column("dematAccountDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("correspondenceAddress", new TableInfo.Column("correspondenceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("maritalStatus", new TableInfo.Column("maritalStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("pan", new TableInfo.Column("pan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileData.put("profileImageId", new TableInfo.Column("profileImageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileData = new TableInfo("profile_data", _columnsProfileData, _foreignKeysProfileData, _indicesProfileData);
        final TableInfo _existingProfileData = TableInfo.read(_db, "profile_data");
        if (! _infoProfileData.equals(_existingProfileData)) {
          return new RoomOpenHelper.ValidationResult(false, "profile_data(com.valdano.database.entity.profile.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfileData + "\n"
                  + " Found:\n" + _existingProfileData);
        }
        final HashMap<String, TableInfo.Column> _columnsBankAccount = new HashMap<String, TableInfo.Column>(6);
        _columnsBankAccount.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankAccount.put("bankId", new TableInfo.Column("bankId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // accountId is key position 2 and userId position 1, matching PRIMARY KEY(userId,
        // accountId) although accountId is the third column.
        _columnsBankAccount.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankAccount.put("bankName", new TableInfo.Column("bankName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankAccount.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankAccount.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBankAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBankAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBankAccount = new TableInfo("bank_account", _columnsBankAccount, _foreignKeysBankAccount, _indicesBankAccount);
        final TableInfo _existingBankAccount = TableInfo.read(_db, "bank_account");
        if (! _infoBankAccount.equals(_existingBankAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "bank_account(com.valdano.database.entity.profile.BankEntity).\n"
                  + " Expected:\n" + _infoBankAccount + "\n"
                  + " Found:\n" + _existingBankAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionCore = new HashMap<String, TableInfo.Column>(10);
        _columnsTransactionCore.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // transaction_id_type, not transaction_id, carries key position 1 here.
        _columnsTransactionCore.put("transaction_id_type", new TableInfo.Column("transaction_id_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("tstore_data", new TableInfo.Column("tstore_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("instruments", new TableInfo.Column("instruments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("payment_reference", new TableInfo.Column("payment_reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("timestamp_created", new TableInfo.Column("timestamp_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionCore.put("timestamp_updated", new TableInfo.Column("timestamp_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionCore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionCore = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; this index is
        // non-unique, so repeated transaction_id values pass both validation and insertion.
        _indicesTransactionCore.add(new TableInfo.Index("index_transaction_core_transaction_id", false, Arrays.asList("transaction_id"), Arrays.asList("ASC")));
        final TableInfo _infoTransactionCore = new TableInfo("transaction_core", _columnsTransactionCore, _foreignKeysTransactionCore, _indicesTransactionCore);
        final TableInfo _existingTransactionCore = TableInfo.read(_db, "transaction_core");
        if (! _infoTransactionCore.equals(_existingTransactionCore)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_core(com.valdano.database.dao.transaction.entity.TransactionCoreEntity).\n"
                  + " Expected:\n" + _infoTransactionCore + "\n"
                  + " Found:\n" + _existingTransactionCore);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionNumericAttribute = new HashMap<String, TableInfo.Column>(3);
        _columnsTransactionNumericAttribute.put("transaction_id_type", new TableInfo.Column("transaction_id_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionNumericAttribute.put("attribute_key", new TableInfo.Column("attribute_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // All three attribute columns are in the key, at positions 1, 2 and 3 in declaration
        // order.
        _columnsTransactionNumericAttribute.put("attribute_value", new TableInfo.Column("attribute_value", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionNumericAttribute = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE precedes NO ACTION because the constructor takes the delete action before the
        // update action.
        _foreignKeysTransactionNumericAttribute.add(new TableInfo.ForeignKey("transaction_core", "CASCADE", "NO ACTION", Arrays.asList("transaction_id_type"), Arrays.asList("transaction_id_type")));
        final HashSet<TableInfo.Index> _indicesTransactionNumericAttribute = new HashSet<TableInfo.Index>(1);
        // Two-column index with one sort order per column, both ascending.
        _indicesTransactionNumericAttribute.add(new TableInfo.Index("index_transaction_numeric_attribute_attribute_key_attribute_value", false, Arrays.asList("attribute_key", "attribute_value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTransactionNumericAttribute = new TableInfo("transaction_numeric_attribute", _columnsTransactionNumericAttribute, _foreignKeysTransactionNumericAttribute, _indicesTransactionNumericAttribute);
        final TableInfo _existingTransactionNumericAttribute = TableInfo.read(_db, "transaction_numeric_attribute");
        if (! _infoTransactionNumericAttribute.equals(_existingTransactionNumericAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_numeric_attribute(com.valdano.database.dao.transaction.entity.TransactionNumericAttribute).\n"
                  + " Expected:\n" + _infoTransactionNumericAttribute + "\n"
                  + " Found:\n" + _existingTransactionNumericAttribute);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionTextAttribute = new HashMap<String, TableInfo.Column>(3);
        _columnsTransactionTextAttribute.put("transaction_id_type", new TableInfo.Column("transaction_id_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTextAttribute.put("attribute_key", new TableInfo.Column("attribute_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTextAttribute.put("attribute_value", new TableInfo.Column("attribute_value", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionTextAttribute = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTransactionTextAttribute.add(new TableInfo.ForeignKey("transaction_core", "CASCADE", "NO ACTION", Arrays.asList("transaction_id_type"), Arrays.asList("transaction_id_type")));
        final HashSet<TableInfo.Index> _indicesTransactionTextAttribute = new HashSet<TableInfo.Index>(1);
        _indicesTransactionTextAttribute.add(new TableInfo.Index("index_transaction_text_attribute_attribute_key_attribute_value", false, Arrays.asList("attribute_key", "attribute_value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTransactionTextAttribute = new TableInfo("transaction_text_attribute", _columnsTransactionTextAttribute, _foreignKeysTransactionTextAttribute, _indicesTransactionTextAttribute);
        final TableInfo _existingTransactionTextAttribute = TableInfo.read(_db, "transaction_text_attribute");
        if (! _infoTransactionTextAttribute.equals(_existingTransactionTextAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_text_attribute(com.valdano.database.dao.transaction.entity.TransactionTextAttribute).\n"
                  + " Expected:\n" + _infoTransactionTextAttribute + "\n"
                  + " Found:\n" + _existingTransactionTextAttribute);
        }
        // keyId is the only key column; crisp and version are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsChimeraKeyValue = new HashMap<String, TableInfo.Column>(4);
        _columnsChimeraKeyValue.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChimeraKeyValue.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChimeraKeyValue.put("crisp", new TableInfo.Column("crisp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChimeraKeyValue.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChimeraKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChimeraKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChimeraKeyValue = new TableInfo("chimera_key_value", _columnsChimeraKeyValue, _foreignKeysChimeraKeyValue, _indicesChimeraKeyValue);
        final TableInfo _existingChimeraKeyValue = TableInfo.read(_db, "chimera_key_value");
        if (! _infoChimeraKeyValue.equals(_existingChimeraKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "chimera_key_value(com.valdano.chimera.vault.entity.ChimeraKeyValue).\n"
                  + " Expected:\n" + _infoChimeraKeyValue + "\n"
                  + " Found:\n" + _existingChimeraKeyValue);
        }
        // id is the single INTEGER key column of calendar.
        final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(4);
        _columnsCalendar.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("calendarType", new TableInfo.Column("calendarType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendar = new TableInfo("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
        final TableInfo _existingCalendar = TableInfo.read(_db, "calendar");
        if (! _infoCalendar.equals(_existingCalendar)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar(com.valdano.database.entity.calendar.CalendarEntity).\n"
                  + " Expected:\n" + _infoCalendar + "\n"
                  + " Found:\n" + _existingCalendar);
        }
        // campaign_id is key position 1 even though it is the third column; the three switch flags
        // are nullable INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsCrmKillswitch = new HashMap<String, TableInfo.Column>(6);
        _columnsCrmKillswitch.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmKillswitch.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmKillswitch.put("campaign_id", new TableInfo.Column("campaign_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmKillswitch.put("inbox", new TableInfo.Column("inbox", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmKillswitch.put("drawer", new TableInfo.Column("drawer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmKillswitch.put("drop", new TableInfo.Column("drop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmKillswitch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrmKillswitch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrmKillswitch = new TableInfo("crm_killswitch", _columnsCrmKillswitch, _foreignKeysCrmKillswitch, _indicesCrmKillswitch);
        final TableInfo _existingCrmKillswitch = TableInfo.read(_db, "crm_killswitch");
        if (! _infoCrmKillswitch.equals(_existingCrmKillswitch)) {
          return new RoomOpenHelper.ValidationResult(false, "crm_killswitch(com.valdano.galvoza.db.entity.CRMKillswitch).\n"
                  + " Expected:\n" + _infoCrmKillswitch + "\n"
                  + " Found:\n" + _existingCrmKillswitch);
        }
        // message_id is the key; grouping_key, campaign_id and tenant are the nullable columns.
        final HashMap<String, TableInfo.Column> _columnsCrmMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsCrmMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("grouping_key", new TableInfo.Column("grouping_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("destination", new TableInfo.Column("destination", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("campaign_id", new TableInfo.Column("campaign_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("meta", new TableInfo.Column("meta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("sent_at", new TableInfo.Column("sent_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMessage.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Four indexes are expected on crm_message, including the unique one on message_id; a
        // missing or extra index fails validation.
        final HashSet<TableInfo.Index> _indicesCrmMessage = new HashSet<TableInfo.Index>(4);
        _indicesCrmMessage.add(new TableInfo.Index("index_crm_message_message_id", true, Arrays.asList("message_id"), Arrays.asList("ASC")));
        _indicesCrmMessage.add(new TableInfo.Index("index_crm_message_campaign_id", false, Arrays.asList("campaign_id"), Arrays.asList("ASC")));
        _indicesCrmMessage.add(new TableInfo.Index("index_crm_message_expires_at", false, Arrays.asList("expires_at"), Arrays.asList("ASC")));
        _indicesCrmMessage.add(new TableInfo.Index("index_crm_message_grouping_key", false, Arrays.asList("grouping_key"), Arrays.asList("ASC")));
        final TableInfo _infoCrmMessage = new TableInfo("crm_message", _columnsCrmMessage, _foreignKeysCrmMessage, _indicesCrmMessage);
        final TableInfo _existingCrmMessage = TableInfo.read(_db, "crm_message");
        if (! _infoCrmMessage.equals(_existingCrmMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "crm_message(com.valdano.galvoza.db.entity.CRMMessage).\n"
                  + " Expected:\n" + _infoCrmMessage + "\n"
                  + " Found:\n" + _existingCrmMessage);
        }
        // Thirteen columns for inbox placements, where _id, the last one declared, holds key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsNotifInboxPlacement = new HashMap<String, TableInfo.Column>(13);
        _columnsNotifInboxPlacement.put("placement_id", new TableInfo.Column("placement_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("constraint", new TableInfo.Column("constraint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("fallback_template", new TableInfo.Column("fallback_template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("template_supported", new TableInfo.Column("template_supported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("fallback_strategy", new TableInfo.Column("fallback_strategy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("click_nav", new TableInfo.Column("click_nav", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("deferred_till", new TableInfo.Column("deferred_till", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("retry_till", new TableInfo.Column("retry_till", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifInboxPlacement.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifInboxPlacement = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced table comes first, then CASCADE on delete and NO ACTION on update,
        // mirroring the CREATE statement.
        _foreignKeysNotifInboxPlacement.add(new TableInfo.ForeignKey("crm_message", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesNotifInboxPlacement = new HashSet<TableInfo.Index>(1);
        _indicesNotifInboxPlacement.add(new TableInfo.Index("index_notif_inbox_placement_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoNotifInboxPlacement = new TableInfo("notif_inbox_placement", _columnsNotifInboxPlacement, _foreignKeysNotifInboxPlacement, _indicesNotifInboxPlacement);
        final TableInfo _existingNotifInboxPlacement = TableInfo.read(_db, "notif_inbox_placement");
        if (! _infoNotifInboxPlacement.equals(_existingNotifInboxPlacement)) {
          return new RoomOpenHelper.ValidationResult(false, "notif_inbox_placement(com.valdano.galvoza.db.entity.InboxPlacement).\n"
                  + " Expected:\n" + _infoNotifInboxPlacement + "\n"
                  + " Found:\n" + _existingNotifInboxPlacement);
        }
        // client_version is the key; crm_version is required.
        final HashMap<String, TableInfo.Column> _columnsCrmMigrationMap = new HashMap<String, TableInfo.Column>(2);
        _columnsCrmMigrationMap.put("client_version", new TableInfo.Column("client_version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmMigrationMap.put("crm_version", new TableInfo.Column("crm_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmMigrationMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrmMigrationMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrmMigrationMap = new TableInfo("crm_migration_map", _columnsCrmMigrationMap, _foreignKeysCrmMigrationMap, _indicesCrmMigrationMap);
        final TableInfo _existingCrmMigrationMap = TableInfo.read(_db, "crm_migration_map");
        if (! _infoCrmMigrationMap.equals(_existingCrmMigrationMap)) {
          return new RoomOpenHelper.ValidationResult(false, "crm_migration_map(com.valdano.galvoza.db.entity.MigrationMap).\n"
                  + " Expected:\n" + _infoCrmMigrationMap + "\n"
                  + " Found:\n" + _existingCrmMigrationMap);
        }
        // message_id is both the key and the foreign key column for drawer placements.
        final HashMap<String, TableInfo.Column> _columnsNotifDrawerPlacement = new HashMap<String, TableInfo.Column>(10);
        _columnsNotifDrawerPlacement.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("deferred_till", new TableInfo.Column("deferred_till", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("repeat_interval_millis", new TableInfo.Column("repeat_interval_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("max_count", new TableInfo.Column("max_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("posted_count", new TableInfo.Column("posted_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("assert_render", new TableInfo.Column("assert_render", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifDrawerPlacement.put("placementProperties", new TableInfo.Column("placementProperties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifDrawerPlacement = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNotifDrawerPlacement.add(new TableInfo.ForeignKey("crm_message", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("message_id")));
        // Two expected indexes, on message_id and on state, both non-unique.
        final HashSet<TableInfo.Index> _indicesNotifDrawerPlacement = new HashSet<TableInfo.Index>(2);
        _indicesNotifDrawerPlacement.add(new TableInfo.Index("index_notif_drawer_placement_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        _indicesNotifDrawerPlacement.add(new TableInfo.Index("index_notif_drawer_placement_state", false, Arrays.asList("state"), Arrays.asList("ASC")));
        final TableInfo _infoNotifDrawerPlacement = new TableInfo("notif_drawer_placement", _columnsNotifDrawerPlacement, _foreignKeysNotifDrawerPlacement, _indicesNotifDrawerPlacement);
        final TableInfo _existingNotifDrawerPlacement = TableInfo.read(_db, "notif_drawer_placement");
        if (! _infoNotifDrawerPlacement.equals(_existingNotifDrawerPlacement)) {
          return new RoomOpenHelper.ValidationResult(false, "notif_drawer_placement(com.valdano.galvoza.db.entity.NotificationDrawerPlacement).\n"
                  + " Expected:\n" + _infoNotifDrawerPlacement + "\n"
                  + " Found:\n" + _existingNotifDrawerPlacement);
        }
        // Drop placements have eight columns with _id as key position 1 and message_id outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsDropPlacement = new HashMap<String, TableInfo.Column>(8);
        _columnsDropPlacement.put("placement_id", new TableInfo.Column("placement_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("deferred_till", new TableInfo.Column("deferred_till", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("retry_till", new TableInfo.Column("retry_till", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDropPlacement.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDropPlacement = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDropPlacement.add(new TableInfo.ForeignKey("crm_message", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesDropPlacement = new HashSet<TableInfo.Index>(1);
        _indicesDropPlacement.add(new TableInfo.Index("index_drop_placement_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoDropPlacement = new TableInfo("drop_placement", _columnsDropPlacement, _foreignKeysDropPlacement, _indicesDropPlacement);
        final TableInfo _existingDropPlacement = TableInfo.read(_db, "drop_placement");
        if (! _infoDropPlacement.equals(_existingDropPlacement)) {
          return new RoomOpenHelper.ValidationResult(false, "drop_placement(com.valdano.galvoza.db.entity.DropPlacement).\n"
                  + " Expected:\n" + _infoDropPlacement + "\n"
                  + " Found:\n" + _existingDropPlacement);
        }
        // topic_id is the key; both message pointers and sync_state are nullable.
        final HashMap<String, TableInfo.Column> _columnsCrmTopicPointers = new HashMap<String, TableInfo.Column>(4);
        _columnsCrmTopicPointers.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmTopicPointers.put("oldest_message_pointer", new TableInfo.Column("oldest_message_pointer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmTopicPointers.put("newest_message_pointer", new TableInfo.Column("newest_message_pointer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmTopicPointers.put("sync_state", new TableInfo.Column("sync_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmTopicPointers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrmTopicPointers = new HashSet<TableInfo.Index>(1);
        // Unique flag true, matching CREATE UNIQUE INDEX for topic_id.
        _indicesCrmTopicPointers.add(new TableInfo.Index("index_crm_topic_pointers_topic_id", true, Arrays.asList("topic_id"), Arrays.asList("ASC")));
        final TableInfo _infoCrmTopicPointers = new TableInfo("crm_topic_pointers", _columnsCrmTopicPointers, _foreignKeysCrmTopicPointers, _indicesCrmTopicPointers);
        final TableInfo _existingCrmTopicPointers = TableInfo.read(_db, "crm_topic_pointers");
        if (! _infoCrmTopicPointers.equals(_existingCrmTopicPointers)) {
          return new RoomOpenHelper.ValidationResult(false, "crm_topic_pointers(com.valdano.galvoza.db.entity.TopicSyncPointer).\n"
                  + " Expected:\n" + _infoCrmTopicPointers + "\n"
                  + " Found:\n" + _existingCrmTopicPointers);
        }
        // Eleven required columns, with expiryType and placeHolderType at key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsBuildExpiry = new HashMap<String, TableInfo.Column>(11);
        _columnsBuildExpiry.put("expiryType", new TableInfo.Column("expiryType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("placeHolderType", new TableInfo.Column("placeHolderType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("frequency", new TableInfo.Column("frequency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("frequencyRule", new TableInfo.Column("frequencyRule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("absoluteExpiryInDays", new TableInfo.Column("absoluteExpiryInDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("interceptPeriodInDays", new TableInfo.Column("interceptPeriodInDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("maxCount", new TableInfo.Column("maxCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("placeHolder", new TableInfo.Column("placeHolder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("interceptShownCount", new TableInfo.Column("interceptShownCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("lastTimeInterceptShown", new TableInfo.Column("lastTimeInterceptShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildExpiry.put("interceptShownCountPerFrequency", new TableInfo.Column("interceptShownCountPerFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildExpiry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildExpiry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildExpiry = new TableInfo("build_expiry", _columnsBuildExpiry, _foreignKeysBuildExpiry, _indicesBuildExpiry);
        final TableInfo _existingBuildExpiry = TableInfo.read(_db, "build_expiry");
        if (! _infoBuildExpiry.equals(_existingBuildExpiry)) {
          return new RoomOpenHelper.ValidationResult(false, "build_expiry(com.valdano.database.entity.buildExpiry.BuildExpiryEntity).\n"
                  + " Expected:\n" + _infoBuildExpiry + "\n"
                  + " Found:\n" + _existingBuildExpiry);
        }
        // The EldeRio table lists applicationId first but gives it key position 2, since the key
        // is declared as (baseUrl, applicationId).
        final HashMap<String, TableInfo.Column> _columnsEldeRio = new HashMap<String, TableInfo.Column>(4);
        _columnsEldeRio.put("applicationId", new TableInfo.Column("applicationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldeRio.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldeRio.put("blacklistedUrl", new TableInfo.Column("blacklistedUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEldeRio.put("supportedBridgeIntents", new TableInfo.Column("supportedBridgeIntents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEldeRio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEldeRio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEldeRio = new TableInfo("EldeRio", _columnsEldeRio, _foreignKeysEldeRio, _indicesEldeRio);
        final TableInfo _existingEldeRio = TableInfo.read(_db, "EldeRio");
        if (! _infoEldeRio.equals(_existingEldeRio)) {
          return new RoomOpenHelper.ValidationResult(false, "EldeRio(com.valdano.database.entity.eldeRio.EldeRioChimeraEntity).\n"
                  + " Expected:\n" + _infoEldeRio + "\n"
                  + " Found:\n" + _existingEldeRio);
        }
        // Views are compared by name and by the exact CREATE VIEW text stored in sqlite_master, so
        // this string must match the one in createAllTables character for character; even a
        // whitespace change fails validation.
        final ViewInfo _infoTransactionTextAttributeView = new ViewInfo("transaction_text_attribute_view", "CREATE VIEW `transaction_text_attribute_view` AS SELECT transaction_core.*,transaction_text_attribute.attribute_key as attribute_key, transaction_text_attribute.attribute_value as attribute_value FROM transaction_core LEFT JOIN transaction_text_attribute ON transaction_text_attribute.transaction_id_type = transaction_core.transaction_id_type");
        final ViewInfo _existingTransactionTextAttributeView = ViewInfo.read(_db, "transaction_text_attribute_view");
        if (! _infoTransactionTextAttributeView.equals(_existingTransactionTextAttributeView)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_text_attribute_view(com.valdano.database.dao.transaction.view.TransactionTextAttributeView).\n"
                  + " Expected:\n" + _infoTransactionTextAttributeView + "\n"
                  + " Found:\n" + _existingTransactionTextAttributeView);
        }
        // Expected text for the numeric attribute view, identical to its CREATE VIEW statement.
        final ViewInfo _infoTransactionNumericAttributeView = new ViewInfo("transaction_numeric_attribute_view", "CREATE VIEW `transaction_numeric_attribute_view` AS SELECT transaction_core.*,transaction_numeric_attribute.attribute_key as attribute_key, transaction_numeric_attribute.attribute_value as attribute_value FROM transaction_core LEFT JOIN transaction_numeric_attribute ON transaction_numeric_attribute.transaction_id_type = transaction_core.transaction_id_type");
        final ViewInfo _existingTransactionNumericAttributeView = ViewInfo.read(_db, "transaction_numeric_attribute_view");
        if (! _infoTransactionNumericAttributeView.equals(_existingTransactionNumericAttributeView)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_numeric_attribute_view(com.valdano.database.dao.transaction.view.TransactionNumericAttributeView).\n"
                  + " Expected:\n" + _infoTransactionNumericAttributeView + "\n"
                  + " Found:\n" + _existingTransactionNumericAttributeView);
        }
        // Expected text for the drawer view, including the drawer = 1 kill-switch filter.
        final ViewInfo _infoNotifDrawerMessageView = new ViewInfo("notif_drawer_message_view", "CREATE VIEW `notif_drawer_message_view` AS Select notif_drawer_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.tenant, crm_message.sent_at from notif_drawer_placement INNER JOIN crm_message USING(message_id) WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where drawer=1)");
        final ViewInfo _existingNotifDrawerMessageView = ViewInfo.read(_db, "notif_drawer_message_view");
        if (! _infoNotifDrawerMessageView.equals(_existingNotifDrawerMessageView)) {
          return new RoomOpenHelper.ValidationResult(false, "notif_drawer_message_view(com.valdano.galvoza.db.view.NotificationDrawerMessageView).\n"
                  + " Expected:\n" + _infoNotifDrawerMessageView + "\n"
                  + " Found:\n" + _existingNotifDrawerMessageView);
        }
        // Expected text for the inbox view, including the template_supported condition and the
        // inbox = 1 filter.
        final ViewInfo _infoMessageInboxView = new ViewInfo("message_inbox_view", "CREATE VIEW `message_inbox_view` AS Select notif_inbox_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant from notif_inbox_placement INNER JOIN crm_message USING(message_id) WHERE notif_inbox_placement.template_supported != '0' and (crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where inbox=1))");
        final ViewInfo _existingMessageInboxView = ViewInfo.read(_db, "message_inbox_view");
        if (! _infoMessageInboxView.equals(_existingMessageInboxView)) {
          return new RoomOpenHelper.ValidationResult(false, "message_inbox_view(com.valdano.galvoza.db.view.NotifInboxMessageView).\n"
                  + " Expected:\n" + _infoMessageInboxView + "\n"
                  + " Found:\n" + _existingMessageInboxView);
        }
        // Expected text for the drop view, with drop backquoted exactly as in createAllTables.
        final ViewInfo _infoMessageDopView = new ViewInfo("message_dop_view", "CREATE VIEW `message_dop_view` AS Select drop_placement.*, crm_message.grouping_key, crm_message.properties, crm_message.campaign_id, crm_message.meta, crm_message.sent_at, crm_message.tenant from drop_placement INNER JOIN crm_message USING(message_id) WHERE crm_message.campaign_id IS NULL OR crm_message.campaign_id NOT IN (Select campaign_id from crm_killswitch where `drop`=1)");
        final ViewInfo _existingMessageDopView = ViewInfo.read(_db, "message_dop_view");
        if (! _infoMessageDopView.equals(_existingMessageDopView)) {
          return new RoomOpenHelper.ValidationResult(false, "message_dop_view(com.valdano.galvoza.db.view.DropMessageView).\n"
                  + " Expected:\n" + _infoMessageDopView + "\n"
                  + " Found:\n" + _existingMessageDopView);
        }
        // Reached only after every table and view matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14ec6091cbb14e6e93257d9999b12051", "824700838c0e3405f8f0113124c16ec9");
    // The configuration carries the app context, the file name from config and the callback built
    // above, through which create, upgrade and open reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // config.sqliteOpenHelperFactory builds the actual helper from this configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch and how each view depends on them. An observer of a view is
  // notified when any table in its set changes; for instance an insert into crm_killswitch
  // invalidates notif_drawer_message_view, message_inbox_view and message_dop_view together,
  // because each set contains it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS tables exist, so no shadow-table mapping is needed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Each view maps to the tables its SELECT reads; a table used by a view but missing from its
    // set would leave observers of that view unaware of changes to it.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(5);
    HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("transaction_core");
    _tables.add("transaction_text_attribute");
    _viewTables.put("transaction_text_attribute_view", _tables);
    _tables = new HashSet<String>(2);
    _tables.add("transaction_core");
    _tables.add("transaction_numeric_attribute");
    _viewTables.put("transaction_numeric_attribute_view", _tables);
    _tables = new HashSet<String>(3);
    _tables.add("notif_drawer_placement");
    _tables.add("crm_message");
    _tables.add("crm_killswitch");
    _viewTables.put("notif_drawer_message_view", _tables);
    _tables = new HashSet<String>(3);
    _tables.add("notif_inbox_placement");
    _tables.add("crm_message");
    _tables.add("crm_killswitch");
    _viewTables.put("message_inbox_view", _tables);
    _tables = new HashSet<String>(3);
    _tables.add("drop_placement");
    _tables.add("crm_message");
    _tables.add("crm_killswitch");
    _viewTables.put("message_dop_view", _tables);
    // The varargs list names all 21 tables from createAllTables; a table left out here would not
    // be tracked, so queries observing it would not refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_watch","market_watch_scrip","table_orders_book","table_orders_book_group_status","table_orders_ipo","profile_data","bank_account","transaction_core","transaction_numeric_attribute","transaction_text_attribute","chimera_key_value","calendar","crm_killswitch","crm_message","notif_inbox_placement","crm_migration_map","notif_drawer_placement","drop_placement","crm_topic_pointers","build_expiry","EldeRio");
  }

  // Deletes every row from all 21 tables in one transaction, leaving the schema and
  // room_master_table untouched, then checkpoints the WAL and runs VACUUM so the freed pages leave
  // the file.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so the order of the deletes inside the transaction
      // cannot trip a constraint between a parent and a child emptied later; at commit every table
      // is empty and nothing is left to violate.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // market_watch_scrip is emptied before market_watch, the only NO ACTION parent and child
      // pair.
      _db.execSQL("DELETE FROM `market_watch_scrip`");
      _db.execSQL("DELETE FROM `market_watch`");
      _db.execSQL("DELETE FROM `table_orders_book`");
      _db.execSQL("DELETE FROM `table_orders_book_group_status`");
      _db.execSQL("DELETE FROM `table_orders_ipo`");
      _db.execSQL("DELETE FROM `profile_data`");
      _db.execSQL("DELETE FROM `bank_account`");
      _db.execSQL("DELETE FROM `transaction_core`");
      _db.execSQL("DELETE FROM `transaction_numeric_attribute`");
      _db.execSQL("DELETE FROM `transaction_text_attribute`");
      _db.execSQL("DELETE FROM `chimera_key_value`");
      _db.execSQL("DELETE FROM `calendar`");
      _db.execSQL("DELETE FROM `crm_killswitch`");
      _db.execSQL("DELETE FROM `crm_message`");
      _db.execSQL("DELETE FROM `notif_inbox_placement`");
      _db.execSQL("DELETE FROM `crm_migration_map`");
      _db.execSQL("DELETE FROM `notif_drawer_placement`");
      _db.execSQL("DELETE FROM `drop_placement`");
      _db.execSQL("DELETE FROM `crm_topic_pointers`");
      _db.execSQL("DELETE FROM `build_expiry`");
      _db.execSQL("DELETE FROM `EldeRio`");
      // If any DELETE throws, this call is skipped and endTransaction rolls every deletion back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike; the checkpoint and the VACUUM attempt below follow
      // either a commit or a rollback.
      super.endTransaction();
      // A FULL checkpoint copies WAL content back into the main file; the cursor is closed at once
      // since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports as required, and
  // Room checks at build time that each one was supplied. Every key pairs with the same
  // implementation class its accessor instantiates, e.g. ScheduleDao with InboxViewDaoImpl. The
  // raw List casts let the lists from OrderDao_Impl and CalendarDaoImpl fit the map's value type.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MarketWatchDao.class, MarketWatchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WatchListRepository.class, MarketWatchScripDaoImpl.getTypeConverters());
    _typeConvertersMap.put(ZennoVioDao.class, (List) OrderDao_Impl.getEmptyList());
    _typeConvertersMap.put(OrdersIpoDao.class, OrdersIpoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupStatusDao.class, GroupStatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.emptyList());
    _typeConvertersMap.put(BankAccountDao.class, BankAccountDaoImpl.emptyList());
    _typeConvertersMap.put(QueryRepository.class, TransactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CalendarDao.class, (List) CalendarDaoImpl.getEmptyList());
    _typeConvertersMap.put(ChimeraKeyValueDao.class, ChimeraKeyValueDaoImpl.emptyKeyList());
    _typeConvertersMap.put(BatchProcessor.class, BatchProcessorImpl.emptyList());
    _typeConvertersMap.put(DaoCleanupHelper.class, TransactionalMessageDao.getEmptyList());
    _typeConvertersMap.put(KillSwitchDao.class, KillSwitchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MsgDao.class, CrmMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CrmBullhornSyncPointerDao.class, CrmTopicPointerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MsgPlacementDao.class, PlacementDaoImpl.emptyList());
    _typeConvertersMap.put(NotificationDrawerPlacementDao.class, NotifDrawerPlacementDaoImpl.emptyList());
    _typeConvertersMap.put(MessageListDao.class, NotifDrawerMessageDaoImpl.getEmptyList());
    _typeConvertersMap.put(ScheduleDao.class, InboxViewDaoImpl.emptyList());
    _typeConvertersMap.put(DropPlacementDao.class, DropPlacementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TimeWindowDao.class, MessageDopViewDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EldeRioDao.class, EldeRioDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration needs a spec class, so an empty set is returned and Room requires no spec
  // instances when the database is built.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Returns the two auto-migrations in order; the spec map is ignored since neither needs a spec.
  // Room chains these with any manual migrations when bringing an older file up to version 4.
  @Override
  public List<Migration> getAutoMigrations(
      Map autoMigrationSpecsMap) {
    // Arrays.asList gives a fixed-size list; callers can read it but cannot add or remove
    // migrations.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new FirstAutoMigration(), new SecondAutoMigration()});
    return _autoMigrations;
  }

  // Double-checked lazy creation: after the first call the unlocked volatile read returns the
  // cached DAO with no locking. While it is still null the code locks this database and checks
  // again, so two threads racing here build only one MarketWatchDaoImpl and both receive it.
  @Override
  public MarketWatchDao marketWatchDao() {
    if (_marketWatchDao != null) {
      return _marketWatchDao;
    } else {
      synchronized(this) {
        if(_marketWatchDao == null) {
          _marketWatchDao = new MarketWatchDaoImpl(this);
        }
        return _marketWatchDao;
      }
    }
  }

  // Same pattern; the WatchListRepository is a MarketWatchScripDaoImpl stored in
  // _marketWatchScripDao.
  @Override
  public WatchListRepository watchListRepository() {
    if (_marketWatchScripDao != null) {
      return _marketWatchScripDao;
    } else {
      synchronized(this) {
        if(_marketWatchScripDao == null) {
          _marketWatchScripDao = new MarketWatchScripDaoImpl(this);
        }
        return _marketWatchScripDao;
      }
    }
  }

  // Builds the ZennoVioDao as an OrderDao_Impl once; later calls return it without locking.
  @Override
  public ZennoVioDao zennoVioDao() {
    if (_zennoVioDao != null) {
      return _zennoVioDao;
    } else {
      synchronized(this) {
        if(_zennoVioDao == null) {
          _zennoVioDao = new OrderDao_Impl(this);
        }
        return _zennoVioDao;
      }
    }
  }

  // Same lazy pattern for OrdersIpoDao, backed by OrdersIpoDaoImpl.
  @Override
  public OrdersIpoDao ordersIpoDao() {
    if (_ordersIpoDao != null) {
      return _ordersIpoDao;
    } else {
      synchronized(this) {
        if(_ordersIpoDao == null) {
          _ordersIpoDao = new OrdersIpoDaoImpl(this);
        }
        return _ordersIpoDao;
      }
    }
  }

  // Same lazy pattern for GroupStatusDao, backed by GroupStatusDaoImpl.
  @Override
  public GroupStatusDao groupStatusDao() {
    if (_groupStatusDao != null) {
      return _groupStatusDao;
    } else {
      synchronized(this) {
        if(_groupStatusDao == null) {
          _groupStatusDao = new GroupStatusDaoImpl(this);
        }
        return _groupStatusDao;
      }
    }
  }

  // Same lazy pattern for ProfileDao, backed by ProfileDaoImpl.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  // Every accessor locks the same monitor, this database instance, so first-time creation of
  // different DAOs happens one at a time; here it yields a KillSwitchDaoImpl.
  @Override
  public KillSwitchDao killSwitchDao() {
    if (_killSwitchDao != null) {
      return _killSwitchDao;
    } else {
      synchronized(this) {
        if(_killSwitchDao == null) {
          _killSwitchDao = new KillSwitchDaoImpl(this);
        }
        return _killSwitchDao;
      }
    }
  }

  // Lazily builds the MsgDao as a CrmMessageDaoImpl and caches it in _msgDao.
  @Override
  public MsgDao msgDao() {
    if (_msgDao != null) {
      return _msgDao;
    } else {
      synchronized(this) {
        if(_msgDao == null) {
          _msgDao = new CrmMessageDaoImpl(this);
        }
        return _msgDao;
      }
    }
  }

  // The DaoCleanupHelper is a TransactionalMessageDao, created once under the shared lock.
  @Override
  public DaoCleanupHelper daoCleanupHelper() {
    if (_daoCleanupHelper != null) {
      return _daoCleanupHelper;
    } else {
      synchronized(this) {
        if(_daoCleanupHelper == null) {
          _daoCleanupHelper = new TransactionalMessageDao(this);
        }
        return _daoCleanupHelper;
      }
    }
  }

  // Lazily builds the CrmBullhornSyncPointerDao as a CrmTopicPointerDaoImpl.
  @Override
  public CrmBullhornSyncPointerDao crmBullhornSyncPointerDao() {
    if (_crmBullhornSyncPointerDao != null) {
      return _crmBullhornSyncPointerDao;
    } else {
      synchronized(this) {
        if(_crmBullhornSyncPointerDao == null) {
          _crmBullhornSyncPointerDao = new CrmTopicPointerDaoImpl(this);
        }
        return _crmBullhornSyncPointerDao;
      }
    }
  }

  // Lazily builds the MsgPlacementDao as a PlacementDaoImpl.
  @Override
  public MsgPlacementDao msgPlacementDao() {
    if (_msgPlacementDao != null) {
      return _msgPlacementDao;
    } else {
      synchronized(this) {
        if(_msgPlacementDao == null) {
          _msgPlacementDao = new PlacementDaoImpl(this);
        }
        return _msgPlacementDao;
      }
    }
  }

  // Lazily builds the MessageListDao as a NotifDrawerMessageDaoImpl.
  @Override
  public MessageListDao messageListDao() {
    if (_messageListDao != null) {
      return _messageListDao;
    } else {
      synchronized(this) {
        if(_messageListDao == null) {
          _messageListDao = new NotifDrawerMessageDaoImpl(this);
        }
        return _messageListDao;
      }
    }
  }

  // Lazily builds the ScheduleDao as an InboxViewDaoImpl.
  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new InboxViewDaoImpl(this);
        }
        return _scheduleDao;
      }
    }
  }

  // Same lazy pattern for DropPlacementDao, backed by DropPlacementDaoImpl.
  @Override
  public DropPlacementDao dropPlacementDao() {
    if (_dropPlacementDao != null) {
      return _dropPlacementDao;
    } else {
      synchronized(this) {
        if(_dropPlacementDao == null) {
          _dropPlacementDao = new DropPlacementDaoImpl(this);
        }
        return _dropPlacementDao;
      }
    }
  }

  // Lazily builds the NotificationDrawerPlacementDao as a NotifDrawerPlacementDaoImpl, cached in
  // _drawerPlacementDao.
  @Override
  public NotificationDrawerPlacementDao drawerPlacementDao() {
    if (_drawerPlacementDao != null) {
      return _drawerPlacementDao;
    } else {
      synchronized(this) {
        if(_drawerPlacementDao == null) {
          _drawerPlacementDao = new NotifDrawerPlacementDaoImpl(this);
        }
        return _drawerPlacementDao;
      }
    }
  }

  // Lazily builds the TimeWindowDao as a MessageDopViewDaoImpl.
  @Override
  public TimeWindowDao timeWindowDao() {
    if (_timeWindowDao != null) {
      return _timeWindowDao;
    } else {
      synchronized(this) {
        if(_timeWindowDao == null) {
          _timeWindowDao = new MessageDopViewDaoImpl(this);
        }
        return _timeWindowDao;
      }
    }
  }

  // Same lazy pattern for EldeRioDao, backed by EldeRioDaoImpl.
  @Override
  public EldeRioDao eldeRioDao() {
    if (_eldeRioDao != null) {
      return _eldeRioDao;
    } else {
      synchronized(this) {
        if(_eldeRioDao == null) {
          _eldeRioDao = new EldeRioDaoImpl(this);
        }
        return _eldeRioDao;
      }
    }
  }

  // Same lazy pattern for BankAccountDao, backed by BankAccountDaoImpl.
  @Override
  public BankAccountDao bankAccountDao() {
    if (_bankAccountDao != null) {
      return _bankAccountDao;
    } else {
      synchronized(this) {
        if(_bankAccountDao == null) {
          _bankAccountDao = new BankAccountDaoImpl(this);
        }
        return _bankAccountDao;
      }
    }
  }

  // Lazily builds the QueryRepository as a TransactionDaoImpl.
  @Override
  public QueryRepository queryRepository() {
    if (_queryRepository != null) {
      return _queryRepository;
    } else {
      synchronized(this) {
        if(_queryRepository == null) {
          _queryRepository = new TransactionDaoImpl(this);
        }
        return _queryRepository;
      }
    }
  }

  // Same lazy pattern for CalendarDao, backed by CalendarDaoImpl.
  @Override
  public CalendarDao calendarDao() {
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      synchronized(this) {
        if(_calendarDao == null) {
          _calendarDao = new CalendarDaoImpl(this);
        }
        return _calendarDao;
      }
    }
  }

  // Same lazy pattern for ChimeraKeyValueDao, backed by ChimeraKeyValueDaoImpl.
  @Override
  public ChimeraKeyValueDao chimeraKeyValueDao() {
    if (_chimeraKeyValueDao != null) {
      return _chimeraKeyValueDao;
    } else {
      synchronized(this) {
        if(_chimeraKeyValueDao == null) {
          _chimeraKeyValueDao = new ChimeraKeyValueDaoImpl(this);
        }
        return _chimeraKeyValueDao;
      }
    }
  }

  // Lazily builds the BatchProcessor as a BatchProcessorImpl, the last of the 22 cached DAO
  // objects.
  @Override
  public BatchProcessor batchProcessor() {
    if (_batchProcessor != null) {
      return _batchProcessor;
    } else {
      synchronized(this) {
        if(_batchProcessor == null) {
          _batchProcessor = new BatchProcessorImpl(this);
        }
        return _batchProcessor;
      }
    }
  }
}
