package app.storage

/**
 * DAO of the bullhorn database's controlTopicSync table (the sync pointers of control topics).
 */
abstract class PendingMessageDao {
    abstract fun clear()
}
