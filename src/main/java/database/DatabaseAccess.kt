package database

/**
 * The host's database as the analytics kernel reads and writes it; query results come back as the
 * rows' JSON form.
 */
interface DatabaseAccess {
    fun getDatabaseName(): String

    fun query(
        databaseName: String,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: Int
    ): Any?

    fun rawQuery(
        databaseName: String,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ): Any?

    fun insert(
        databaseName: String,
        table: String,
        nullColumnHack: String?,
        values: HashMap<String, Any>?,
        conflictAlgorithm: Int
    ): Long

    fun delete(databaseName: String, tableName: String, whereArgs: Array<String>?, whereClause: String?): Int
}
