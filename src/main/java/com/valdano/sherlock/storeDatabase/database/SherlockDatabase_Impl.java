package com.valdano.sherlock.storeDatabase.database;

import dao.CommandDao;
import dao.CommandDao_Impl;
import dao.ResponseDao;
import dao.ResponseDao_Impl;
import dao.TriggerDao;
import dao.TriggerDao_Impl;

import g4.h_2;
import g4.q_2;
import g4.w_2;
import g4.z_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m4.i_2;
import m4.j_2;

/**
 * The table list in D, the CREATE statements in a and the checks in g must stay in step: a table
 * added to one needs the same change in the other two.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SherlockDatabase_Impl extends SherlockDatabase {
  @Override
  protected q_2 D() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These three names must match the tables created in a. The empty maps declare no shadow
    // tables and no views.
    return new q_2(this, _shadowTablesMap, _viewTables, "command","response","triggers");
  }

  @Override
  protected j_2 E(h_2 stetho) {
    final z_2 openHelper = new z_2(stetho, new z_2.b_2(1) {
      @Override
      public void a(i_2 _db) {
        // IF NOT EXISTS makes each statement a no-op for a table that already exists, so a never
        // changes the columns of an existing table.
        _db.F("CREATE TABLE IF NOT EXISTS `command` (`command_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_command` TEXT NOT NULL, `command_time` INTEGER NOT NULL, `command_state` INTEGER NOT NULL)");
        _db.F("CREATE TABLE IF NOT EXISTS `response` (`responseID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `command_id` TEXT NOT NULL, `command_type` TEXT NOT NULL, `response` TEXT NOT NULL, `response_time` INTEGER NOT NULL, `response_state` INTEGER NOT NULL, `retry_attempts` INTEGER NOT NULL)");
        _db.F("CREATE TABLE IF NOT EXISTS `triggers` (`trigger_type` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`trigger_type`))");
        _db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. This hash literal must be the
        // same string as the first hash argument that closes this constructor call.
        _db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87ba6d271b8fcba19ca36d728d627545')");
      }

      @Override
      public void b(i_2 _db) {
        // All three tables are dropped before any callback runs, so the callbacks see the database
        // without them.
        _db.F("DROP TABLE IF EXISTS `command`");
        _db.F("DROP TABLE IF EXISTS `response`");
        _db.F("DROP TABLE IF EXISTS `triggers`");
        if (SherlockDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) SherlockDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void c(i_2 _db) {
        if (SherlockDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) SherlockDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(i_2 _db) {
        // The handle is stored first, so U and the callbacks that run after it get this handle
        // when they read field a.
        SherlockDatabase_Impl.this.a = _db;
        SherlockDatabase_Impl.this.U(_db);
        if (SherlockDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = SherlockDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) SherlockDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(i_2 _db) {
      }

      @Override
      public void f(i_2 _db) {
        j4.b_2.b(_db);
      }

      @Override
      protected z_2.c_2 g(i_2 _db) {
        // These entries must mirror the CREATE statement in a: true for NOT NULL, 1 on the
        // primary-key column and 0 elsewhere. The capacity equals the column count.
        final HashMap<String, j4.e_2.a_2> _columnsCommand = new HashMap<String, j4.e_2.a_2>(4);
        _columnsCommand.put("command_id", new j4.e_2.a_2("command_id", "INTEGER", true, 1, null, 1));
        _columnsCommand.put("json_command", new j4.e_2.a_2("json_command", "TEXT", true, 0, null, 1));
        _columnsCommand.put("command_time", new j4.e_2.a_2("command_time", "INTEGER", true, 0, null, 1));
        _columnsCommand.put("command_state", new j4.e_2.a_2("command_state", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCommand = new HashSet<>(0);
        final HashSet _indicesCommand = new HashSet<>(0);
        final j4.e_2 _infoCommand = new j4.e_2("command", _columnsCommand, _foreignKeysCommand, _indicesCommand);
        final j4.e_2 _existingCommand = j4.e_2.a(_db, "command");
        // The first table that does not match returns at once with both dumps, so the tables after
        // it are not checked.
        if (! _infoCommand.equals(_existingCommand)) {
          return new z_2.c_2(false, "command(com.valdano.sherlock.storeDatabase.entity.Command).\n"
              + " Expected:\n" + _infoCommand + "\n"
              + " Found:\n" + _existingCommand);
        }
        final HashMap<String, j4.e_2.a_2> _columnsResponse = new HashMap<String, j4.e_2.a_2>(7);
        _columnsResponse.put("responseID", new j4.e_2.a_2("responseID", "INTEGER", true, 1, null, 1));
        // This column is TEXT, while command.command_id is INTEGER. The check expects exactly the
        // type in the CREATE statement.
        _columnsResponse.put("command_id", new j4.e_2.a_2("command_id", "TEXT", true, 0, null, 1));
        _columnsResponse.put("command_type", new j4.e_2.a_2("command_type", "TEXT", true, 0, null, 1));
        _columnsResponse.put("response", new j4.e_2.a_2("response", "TEXT", true, 0, null, 1));
        _columnsResponse.put("response_time", new j4.e_2.a_2("response_time", "INTEGER", true, 0, null, 1));
        _columnsResponse.put("response_state", new j4.e_2.a_2("response_state", "INTEGER", true, 0, null, 1));
        _columnsResponse.put("retry_attempts", new j4.e_2.a_2("retry_attempts", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysResponse = new HashSet<>(0);
        final HashSet _indicesResponse = new HashSet<>(0);
        final j4.e_2 _infoResponse = new j4.e_2("response", _columnsResponse, _foreignKeysResponse, _indicesResponse);
        final j4.e_2 _existingResponse = j4.e_2.a(_db, "response");
        if (! _infoResponse.equals(_existingResponse)) {
          return new z_2.c_2(false, "response(com.valdano.sherlock.storeDatabase.entity.Response).\n"
              + " Expected:\n" + _infoResponse + "\n"
              + " Found:\n" + _existingResponse);
        }
        final HashMap<String, j4.e_2.a_2> _columnsTriggers = new HashMap<String, j4.e_2.a_2>(2);
        _columnsTriggers.put("trigger_type", new j4.e_2.a_2("trigger_type", "TEXT", true, 1, null, 1));
        _columnsTriggers.put("key", new j4.e_2.a_2("key", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTriggers = new HashSet<>(0);
        final HashSet _indicesTriggers = new HashSet<>(0);
        final j4.e_2 _infoTriggers = new j4.e_2("triggers", _columnsTriggers, _foreignKeysTriggers, _indicesTriggers);
        final j4.e_2 _existingTriggers = j4.e_2.a(_db, "triggers");
        if (! _infoTriggers.equals(_existingTriggers)) {
          return new z_2.c_2(false, "triggers(com.valdano.sherlock.storeDatabase.entity.Trigger).\n"
              + " Expected:\n" + _infoTriggers + "\n"
              + " Found:\n" + _existingTriggers);
        }
        // Reached only when all three tables match their expected columns.
        return new z_2.c_2(true, null);
      }
    }, "87ba6d271b8fcba19ca36d728d627545", "63b6215c09d65902a2674df141d44133");
    final j_2.b_2 builder = j_2.b_2.a(stetho.a).d(stetho.b).c(openHelper).b();
    return stetho.c.a(builder);
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> N() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converters its implementation reports. A new DAO needs its
    // own entry here.
    _typeConvertersMap.put(CommandDao.class, CommandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResponseDao.class, ResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerDao.class, TriggerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
