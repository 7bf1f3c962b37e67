/*
 * Answers topic queries by delegating directly to the BullhornDataSource. fetchFromSubsystem
 * returns whether a subsystem has no topics, and fetchFromChannel returns a topic's count. Both
 * are suspend functions and add no logic or error handling of their own.
 */
package bullhorn.sync2

import app.bullhorn.messaging.FetchSource
import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule
import bullhorn.sync.BullhornDataSource
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType

class TopicSyncService(private var topicRepository: BullhornDataSource) :
    FetchSource {

    private val syncConfig: Lazy<Logger> = lazy {
        logger(BullhornModule::class, { BullhornModule() })
    }

    /**
     * The return type is inferred from isSubsystemTopicsEmpty, so changing that repository
     * method's return type changes this override's signature too.
     */
    override suspend fun fetchFromSubsystem(subsystemType: SubsystemType) =
        topicRepository.isSubsystemTopicsEmpty(subsystemType)

    override suspend fun fetchFromChannel(topicId: String) =
        topicRepository.getTopicCount(topicId)

    companion object
}
