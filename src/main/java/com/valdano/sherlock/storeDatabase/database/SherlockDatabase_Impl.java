/*
 * Builds the Room database behind three tables, command, response and triggers, and keeps their
 * SQL, schema checks and cleanup in one place. createOpenHelper hands SQLite a RoomOpenHelper
 * whose delegate creates, drops and validates the tables, and forwards lifecycle events to the
 * callbacks in mCallbacks. The delegate shares mDatabase and mCallbacks with the enclosing
 * database, and onOpen sets mDatabase before anything else reads it. clearAllTables empties all
 * three tables in one transaction, then checkpoints and vacuums the file.
 */
package com.valdano.sherlock.storeDatabase.database;

import dao.CommandDao;
import dao.CommandDao_Impl;
import dao.ResponseDao;
import dao.ResponseDao_Impl;
import dao.TriggerDao;
import dao.TriggerDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SherlockDatabase_Impl extends SherlockDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches only the three names below, which
    // must match the table names created in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "command","response","triggers");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration stetho) {
    // The 1 is the schema version that RoomOpenHelper uses to choose between create, migrate or
    // plain open for the file.
    final RoomOpenHelper openHelper = new RoomOpenHelper(stetho, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing a command_id after its row is deleted. Every
        // other column is NOT NULL, so inserts must supply all of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `command` (`command_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_command` TEXT NOT NULL, `command_time` INTEGER NOT NULL, `command_state` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `response` (`responseID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `command_id` TEXT NOT NULL, `command_type` TEXT NOT NULL, `response` TEXT NOT NULL, `response_time` INTEGER NOT NULL, `response_state` INTEGER NOT NULL, `retry_attempts` INTEGER NOT NULL)");
        // trigger_type alone is the primary key, so the table holds at most one key per trigger
        // type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggers` (`trigger_type` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`trigger_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. The string stored here is the
        // same expected hash passed to RoomOpenHelper below, so a file built from this schema
        // passes the hash check on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87ba6d271b8fcba19ca36d728d627545')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped and room_master_table stays. Each registered
        // callback then hears onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `command`");
        _db.execSQL("DROP TABLE IF EXISTS `response`");
        _db.execSQL("DROP TABLE IF EXISTS `triggers`");
        // mCallbacks is null when no callback was registered; the size is read once before the
        // loop.
        if (SherlockDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) SherlockDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (SherlockDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) SherlockDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first, so internalInitInvalidationTracker and the callbacks that run after it get this handle
        // when they read mDatabase.
        SherlockDatabase_Impl.this.mDatabase = _db;
        SherlockDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SherlockDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) SherlockDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers from the migrated file; this is the only post-migration
        // step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCommand = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are the name, the SQL type, the not-null flag, the position in the
        // primary key (1 for the key column, 0 for the rest), the default value and a source flag.
        // Each must match what TableInfo.read finds.
        _columnsCommand.put("command_id", new TableInfo.Column("command_id", "INTEGER", true, 1, null, 1));
        _columnsCommand.put("json_command", new TableInfo.Column("json_command", "TEXT", true, 0, null, 1));
        _columnsCommand.put("command_time", new TableInfo.Column("command_time", "INTEGER", true, 0, null, 1));
        _columnsCommand.put("command_state", new TableInfo.Column("command_state", "INTEGER", true, 0, null, 1));
        // The sets are empty because the table declares no foreign keys or indices, so any that
        // turn up in the file cause a mismatch.
        final HashSet _foreignKeysCommand = new HashSet<>(0);
        final HashSet _indicesCommand = new HashSet<>(0);
        final TableInfo _infoCommand = new TableInfo("command", _columnsCommand, _foreignKeysCommand, _indicesCommand);
        final TableInfo _existingCommand = TableInfo.read(_db, "command");
        // Tables are checked in order. The first mismatch returns at once, naming the entity class
        // and printing the expected and found layouts, and later tables are not read.
        if (! _infoCommand.equals(_existingCommand)) {
          return new RoomOpenHelper.ValidationResult(false, "command(com.valdano.sherlock.storeDatabase.entity.Command).\n"
              + " Expected:\n" + _infoCommand + "\n"
              + " Found:\n" + _existingCommand);
        }
        final HashMap<String, TableInfo.Column> _columnsResponse = new HashMap<String, TableInfo.Column>(7);
        _columnsResponse.put("responseID", new TableInfo.Column("responseID", "INTEGER", true, 1, null, 1));
        _columnsResponse.put("command_id", new TableInfo.Column("command_id", "TEXT", true, 0, null, 1));
        _columnsResponse.put("command_type", new TableInfo.Column("command_type", "TEXT", true, 0, null, 1));
        _columnsResponse.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, 1));
        _columnsResponse.put("response_time", new TableInfo.Column("response_time", "INTEGER", true, 0, null, 1));
        _columnsResponse.put("response_state", new TableInfo.Column("response_state", "INTEGER", true, 0, null, 1));
        _columnsResponse.put("retry_attempts", new TableInfo.Column("retry_attempts", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysResponse = new HashSet<>(0);
        final HashSet _indicesResponse = new HashSet<>(0);
        final TableInfo _infoResponse = new TableInfo("response", _columnsResponse, _foreignKeysResponse, _indicesResponse);
        final TableInfo _existingResponse = TableInfo.read(_db, "response");
        if (! _infoResponse.equals(_existingResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "response(com.valdano.sherlock.storeDatabase.entity.Response).\n"
              + " Expected:\n" + _infoResponse + "\n"
              + " Found:\n" + _existingResponse);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggers = new HashMap<String, TableInfo.Column>(2);
        // Position 1 here matches PRIMARY KEY(trigger_type) in createAllTables, while key is
        // position 0.
        _columnsTriggers.put("trigger_type", new TableInfo.Column("trigger_type", "TEXT", true, 1, null, 1));
        _columnsTriggers.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTriggers = new HashSet<>(0);
        final HashSet _indicesTriggers = new HashSet<>(0);
        final TableInfo _infoTriggers = new TableInfo("triggers", _columnsTriggers, _foreignKeysTriggers, _indicesTriggers);
        final TableInfo _existingTriggers = TableInfo.read(_db, "triggers");
        if (! _infoTriggers.equals(_existingTriggers)) {
          return new RoomOpenHelper.ValidationResult(false, "triggers(com.valdano.sherlock.storeDatabase.entity.Trigger).\n"
              + " Expected:\n" + _infoTriggers + "\n"
              + " Found:\n" + _existingTriggers);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "87ba6d271b8fcba19ca36d728d627545", "63b6215c09d65902a2674df141d44133");
    // The open helper becomes the callback of the real SQLite helper, which the configured factory
    // builds with the context and file name taken from the configuration.
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(stetho.context).name(stetho.name).callback(openHelper).build();
    return stetho.sqliteOpenHelperFactory.create(builder);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `command`");
      _db.execSQL("DELETE FROM `response`");
      _db.execSQL("DELETE FROM `triggers`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failed delete never leaves the transaction open.
      // The checkpoint then runs either way and copies the write-ahead log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for, so Room can
    // check them against the converters supplied at build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CommandDao.class, CommandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResponseDao.class, ResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerDao.class, TriggerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
