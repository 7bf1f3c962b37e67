package dao;

/**
 * Room DAO of the remote debug store's `command` table (SherlockDatabase).
 */
public interface CommandDao {
}
