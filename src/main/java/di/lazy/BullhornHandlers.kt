package di.lazy

import app.cache.CacheCallback
import app.messaging.BullhornCallback

/**
 * The handlers app.messaging2.MessageRouter hands out for bullhorn's anchor types: the message and
 * topic modes of the "bullhorn" type and the sync data of the "sync" type. They carry no members of
 * their own; the router only creates them.
 */
class BullhornMessageHandler : BullhornCallback

class BullhornTopicHandler : BullhornCallback

class SyncDataHandler : CacheCallback
