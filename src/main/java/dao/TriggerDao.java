package dao;

/**
 * Room DAO of the remote debug store's `trigger` table (SherlockDatabase).
 */
public interface TriggerDao {
}
