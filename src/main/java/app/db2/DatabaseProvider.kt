/*
 * Holds a companion helper that returns a DatabaseHolder's meta DAO as a ProfileDao.
 */
package app.db2

import app.dao.ProfileDao
import app.db.provider.DatabaseHolder

interface DatabaseProvider {

    companion object DatabaseMapper {
        fun toConnection(database: DatabaseHolder): ProfileDao {
            return database.getMetaDao()
        }
    }
}
