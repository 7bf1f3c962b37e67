/*
 * Exposes, through a named companion, a DatabaseHolder's log DAO as a QueryRepository.
 */
package channel

import app.db.provider.DatabaseHolder
import app.transaction.QueryRepository

interface DatabaseProvider {

    companion object DatabaseAccessor {
        fun getBridge(database: DatabaseHolder): QueryRepository =
            database.getLogDao()
    }

}
