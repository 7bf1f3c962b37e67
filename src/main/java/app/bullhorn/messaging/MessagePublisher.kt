package app.bullhorn.messaging

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import results.ApiResult

/**
 * Publish and schedule take identical payload arguments; the target is a subsystem type or a
 * channel (topic) id.
 */
interface MessagePublisher {
    fun publishToSubsystem(type: SubsystemType, oldestPointer: String, latestPointer: String, pageSize: Int, mode: DeliveryMode, callback: (ApiResult?) -> Unit)

    fun publishToChannel(topicId: String, oldestPointer: String, latestPointer: String, pageSize: Int, mode: DeliveryMode, callback: (ApiResult?) -> Unit)

    fun scheduleToSubsystem(type: SubsystemType, oldestPointer: String, latestPointer: String, pageSize: Int, mode: DeliveryMode, callback: (ApiResult?) -> Unit)

    fun scheduleToChannel(topicId: String, oldestPointer: String, latestPointer: String, pageSize: Int, mode: DeliveryMode, callback: (ApiResult?) -> Unit)
}
