package dao;

/**
 * Room DAO of the remote debug store's `response` table (SherlockDatabase).
 */
public interface ResponseDao {
}
