package app.bullhorn.messaging

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType

interface FetchSource {
    /**
     * True when the subsystem has no subscribed topics.
     */
    suspend fun fetchFromSubsystem(subsystemType: SubsystemType): Boolean

    /**
     * The topic's restore flag (1 once its restore is complete).
     */
    suspend fun fetchFromChannel(channelOrKey: String): Byte
}
