/*
 * Internal interface whose companion only fetches the auth DAO from a DatabaseHolder, typed as
 * BatchProcessor.
 */
package app.data.room

import app.batch.BatchProcessor
import app.db.provider.DatabaseHolder

internal interface RoomGateway {
    companion object {
        internal fun getDao(roomDatabase: DatabaseHolder) : BatchProcessor{
            return roomDatabase.getAuthDao()
        }
    }
}
