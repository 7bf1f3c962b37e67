/*
 * Keeps the message sync repository and the topic data source together as private, read-only
 * references.
 */
package bullhorn.sync2

import bullhorn.sync.BullhornDataSource
import bullhorn.sync.MessageSyncRepository

class RepositoryHolder(
    private val messageRepository: MessageSyncRepository,
    private val topicRepository: BullhornDataSource
) {
    internal companion object
}
