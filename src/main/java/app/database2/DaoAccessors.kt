/*
 * Static helpers that hand out three DAOs from a DatabaseHolder. Each returns one of the holder's
 * properties as it is, without creating or caching anything.
 */
package app.database2

import app.db.provider.DatabaseHolder
import app.order2.GroupStatusDao
import app.order2.ZennoVioDao
import app.order2.OrdersIpoDao

interface DaoAccessors {
    companion object {
        fun holdingsDao(roomDatabase: DatabaseHolder): OrdersIpoDao {
            return roomDatabase.paymentDao
        }

        fun watchlistDao(roomDatabase: DatabaseHolder): ZennoVioDao {
            return roomDatabase.sessionDao
        }

        fun orderDao(roomDatabase: DatabaseHolder): GroupStatusDao {
            return roomDatabase.historyDao
        }
    }
}
