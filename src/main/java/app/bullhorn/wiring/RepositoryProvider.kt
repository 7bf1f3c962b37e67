/*
 * Builds repositories from the DAOs, preferences and Gson held by the shared BullhornComponent.
 * Each create call returns a new repository, while the database comes from
 * BullhornDatabase.getDatabase.
 */
package app.bullhorn.wiring

import android.content.Context
import bullhorn.sync.BullhornDataSource
import bullhorn.sync.MessageSyncRepository
import com.valdano.appandroid.bullhorn.datasource.database.BullhornDatabase

/**
 * Provides the Bullhorn database and the message and topic repositories.
 */
open class RepositoryProvider(private val context: Context) {

    open fun provideBullhornDatabase(): BullhornDatabase =
        BullhornComponent.getInstance(context.applicationContext).database

    /**
     * The repository receives the context as given, while its DAOs are the component's sync DAO
     * and subscription DAO.
     */
    open fun createMessageRepository(): MessageSyncRepository =
        MessageSyncRepository(
            context      = context,
            messageDao   = BullhornComponent.getInstance(context).messageDao,
            messageTopicViewDao = BullhornComponent.getInstance(context).topicDao
        )

    open fun createTopicRepository(): BullhornDataSource {
        val coreConfig    = BullhornComponent.getInstance(context.applicationContext).coreConfig
        val gson          = BullhornComponent.getInstance(context.applicationContext).gson
        val registrationDao   = BullhornComponent.getInstance(context.applicationContext).registrationDao
        // The DAO passed as topicDao is the component's registrationDao, which the database
        // returns from getSubsystemIdDao.
        return BullhornDataSource(
            context           = context,
            coreConfig        = coreConfig,
            gson              = gson,
            topicDao          = registrationDao
        )
    }
}
