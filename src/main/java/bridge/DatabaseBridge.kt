/*
 * Implements DatabaseAccess with fixed results. No database is opened, and the arguments of each
 * call are ignored.
 */
package bridge

import database.DatabaseAccess

class DatabaseBridge: DatabaseAccess {
    override fun getDatabaseName(): String {
        return ""
    }

    /**
     * Returns null whatever the table, selection or limit, so a caller must handle a null result.
     */
    override fun query(
        databaseName: String,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: Int
    ): Any? {
        return null
    }

    /**
     * Likewise returns null for any arguments.
     */
    override fun rawQuery(
        databaseName: String,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ): Any? {
        return null
    }

    /**
     * Returns 0L and stores nothing from values.
     */
    override fun insert(
        databaseName: String,
        table: String,
        nullColumnHack: String?,
        values: HashMap<String, Any>?,
        conflictAlgorithm: Int
    ): Long {
        return 0L
    }

    /**
     * Reports zero deleted rows for any whereClause.
     */
    override fun delete(databaseName: String, tableName: String, whereArgs: Array<String>?, whereClause: String?): Int {
        return 0
    }
}
