/*
 * Tells Hilt how to build the SDK, its two API objects and the DAO singletons for the app-wide
 * component. Each DAO provider takes the injected DatabaseHolder and returns one of its
 * properties. The two API providers instead take the GalvozaSdk from provideCrmCore. Every
 * provider is scoped @Singleton, so each runs at most once per SingletonComponent, and later
 * injections receive that same object.
 */
package app.galvoza.di

import app.db.provider.DatabaseHolder
import app.drop.ApiRequest
import app.flow.FlowFactory
import com.valdano.galvoza.api.GalvozaSdk
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MessageListDao
import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.MsgPlacementDao
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao
import com.valdano.galvoza.db.dao.ScheduleDao
import com.valdano.galvoza.db.dao.TimeWindowDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
interface GalvozaModule {

    /**
     * The providers live in the companion object, so Dagger can call them as static methods while
     * the module itself stays an interface.
     */
    companion object {

        /**
         * GalvozaSdk.getInstance() supplies the single SDK instance. ApiRequest and FlowFactory
         * are both taken from this same instance.
         */
        @Singleton
        @Provides
        fun provideCrmCore(): GalvozaSdk = GalvozaSdk.getInstance()

        @Provides
        @Singleton
        fun provideTransactionDao(roomDatabase: DatabaseHolder): DaoCleanupHelper {
            // Exposes the holder's settingDao under the DaoCleanupHelper type, so any injection of
            // DaoCleanupHelper receives this object.
            return roomDatabase.settingDao
        }

        @Provides
        @Singleton
        fun provideKillSwitchDao(roomDatabase: DatabaseHolder): KillSwitchDao {
            return roomDatabase.orderDao
        }

        @Provides
        @Singleton
        fun provideMsgDao(roomDatabase: DatabaseHolder): MsgDao {
            return roomDatabase.accountDao
        }

        @Provides
        @Singleton
        fun provideCrmBullhornSyncPointerDao(roomDatabase: DatabaseHolder): CrmBullhornSyncPointerDao {
            return roomDatabase.syncDao
        }

        /**
         * ApiRequest depends on provideCrmCore, so it is only available through the GalvozaSdk
         * instance's dropEventsApi.
         */
        @Provides
        @Singleton
        fun provideCrmCoreService(crmCore: GalvozaSdk): ApiRequest {
            // Reads dropEventsApi from the singleton SDK, so the ApiRequest binding always refers
            // to the instance from provideCrmCore.
            return crmCore.dropEventsApi
        }

        @Provides
        @Singleton
        fun provideDropPlacementDao(roomDatabase: DatabaseHolder): DropPlacementDao {
            return roomDatabase.counterDao
        }

        @Provides
        @Singleton
        fun provideTimeWindowDao(roomDatabase: DatabaseHolder): TimeWindowDao {
            return roomDatabase.keyDao
        }

        /**
         * FlowFactory follows the same pattern: inboxDataApi is read once from the singleton SDK
         * and then cached by the scope.
         */
        @Singleton
        @Provides
        fun provideCrmCoreExtras(crmCore: GalvozaSdk): FlowFactory = crmCore.inboxDataApi

        @Provides
        @Singleton
        fun provideMsgPlacementDao(roomDatabase: DatabaseHolder): MsgPlacementDao {
            return roomDatabase.eventDao
        }

        @Provides
        @Singleton
        fun provideScheduleDao(roomDatabase: DatabaseHolder): ScheduleDao {
            return roomDatabase.fileDao
        }

        @Provides
        @Singleton
        fun provideNotificationDrawerPlacementDao(roomDatabase: DatabaseHolder): NotificationDrawerPlacementDao {
            return roomDatabase.drawerPlacementDao
        }

        @Provides
        @Singleton
        fun provideMessageListDao(roomDatabase: DatabaseHolder): MessageListDao {
            // Like the other DAO providers, this returns the holder's property as is, so its
            // lifetime follows the DatabaseHolder.
            return roomDatabase.draftDao
        }
    }
}
