/*
 * Resolves handlers by anchor type. The constructor fills a map from type strings to ordered
 * (anchor, handler id) pairs. getResolvedAnchors walks the pairs for one type, turns each id into
 * a new object through createHandler and keeps those whose stored anchor matches the query:
 * through the comparator's isBefore when a comparator is given, otherwise through the anchor's
 * accepts. resolveConfigProcessorAnchor narrows that generic result to RequestValidator.
 */
package app.messaging2

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.cache.CacheStrategy
import app.cache.Product
import app.constraint.StringConstraint
import app.constraint2.ConfigConstraint
import app.constraint3.EqualityConstraint
import app.constraints2.ValueConstraint
import app.messaging.SubsystemMode
import app.userstate.UserState
import app.validation.RequestValidator
import config.TopicSyncHandler
import di.lazy.BullhornMessagingProvider as BullhornMessageHandler
import di.lazy.RetryingBullhornMessagingProvider as BullhornTopicHandler
import di.lazy.BullhornCacheProvider as SyncDataHandler
import java.util.UUID

class MessageRouter : AnchorResolver {
    // Anchor type -> list of (constraint, handler id); ids are resolved in createHandler
    private val handlers = HashMap<String, MutableList<Pair<Anchor, String>>>()

    init {
        // Runs before any resolve call, so the map is complete when lookups start; register is
        // private and called only from registerDefaults.
        registerDefaults()
    }

    private fun register(anchor: Anchor, type: String, id: String) {
        // Appends rather than replaces, so several pairs can share a type and are tried in
        // registration order.
        handlers.getOrPut(type) { mutableListOf() }.add(Pair(anchor, id))
    }

    /**
     * There are two entries each under "bullhorn" and "sync". syncDataAnchor and
     * serviceLocatorAnchor are configured identically and differ only in the handler id they map to.
     */
    private fun registerDefaults() {
        val messageHandlerAnchor = ValueConstraint().apply { setType(SubsystemMode.SUBSYSTEM_MESSAGE_MODE); setName("CORE"); setSuffix("") }
        register(messageHandlerAnchor, "bullhorn", "1")
        val topicHandlerAnchor = ValueConstraint().apply { setType(SubsystemMode.SUBSYSTEM_TOPIC_MODE); setName("CORE"); setSuffix("") }
        register(topicHandlerAnchor, "bullhorn", "2")
        val syncDataAnchor = ConfigConstraint().apply { this.enabled = true; this.label = ""; this.persistent = true; this.dataMode = CacheStrategy.DataTier.LIVE_DATA; this.triggerTime = CacheStrategy.RefreshPolicy.ONLY_ON_APP_START; this.source = Product.UNKNOWN }
        register(syncDataAnchor, "sync", "3")
        val serviceLocatorAnchor = ConfigConstraint().apply { this.enabled = true; this.label = ""; this.persistent = true; this.dataMode = CacheStrategy.DataTier.LIVE_DATA; this.triggerTime = CacheStrategy.RefreshPolicy.ONLY_ON_APP_START; this.source = Product.UNKNOWN }
        register(serviceLocatorAnchor, "sync", "4")
        val userStateAnchor = EqualityConstraint().apply { setValue(UserState.UserStateKey.LOGIN_STATE) }
        register(userStateAnchor, "userState", "5")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        // registerDefaults adds no "configProcessor" entries, so with the shown registrations this
        // yields an empty list.
        val anchor = getResolvedAnchors("configProcessor", constraint, comparator)
        val list = mutableListOf<RequestValidator>()
        for (item in anchor) {
            // A resolved object that is not a RequestValidator throws ClassCastException here.
            val remItem = item as RequestValidator
            list.add(remItem)
        }
        return ArrayList<RequestValidator>(list)
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        // An unregistered type returns the empty list instead of failing.
        val entries = handlers[type] ?: return result
        for (entry in entries) {
            val gen = UUID.randomUUID().toString()
            // Built before the match test, so every entry of the type gets a fresh instance even
            // when it is then dropped.
            val handler = createHandler(entry.second)
            // Example: type "bullhorn" with no comparator checks entry 1 and then entry 2; if only
            // the first accepts the constraint, the result holds one BullhornMessageHandler.
            val hit = if (comparator != null) {
                comparator.isBefore(entry.first, constraint)
            } else {
                entry.first.accepts(constraint)
            }
            if (hit) {
                // Ids 1 to 5 all map to an object; a null from an unknown id would make this cast
                // throw.
                result.add(handler as Any)
            }
        }
        return result
    }

    fun createHandler(key: String): Any? {
        // Each call returns a new object, so handlers are not shared between resolutions.
        return when (key) {
            "1" -> BullhornMessageHandler()
            "2" -> BullhornTopicHandler()
            "3" -> SyncDataHandler()
            "4" -> ServiceLocator()
            "5" -> TopicSyncHandler()
            else -> null
        }
    }
}
