/*
 * Keeps two kinds of anchor data. Each instance builds its own fixed set of bindings from
 * annotation classes to anchor types and callback classes. The companion object holds process-wide
 * state: one in-memory registry for registering, finding and removing callbacks, and a set of
 * resolvers that collectConfigProcessors queries together. Resolvers added through addFactory are
 * reached only by collectConfigProcessors; the other calls touch only the in-memory registry.
 * Every companion method is synchronized on the companion object, so calls from different threads
 * run one at a time and the lock-free in-memory registry is reached only under that lock.
 */
package anchors

import app.annotation.HurdleCallback
import app.annotation.Tracked
import app.cache.CacheCallback
import app.cache.CacheStrategy
import app.constraint.StringConstraint
import app.messaging.BullhornCallback
import app.messaging.BullhornStrategy
import app.runtime.annotation.RuntimeMarker
import app.runtime.annotation.VaultCallback
import app.validation.ConfigProcessorStrategy
import app.validation.RequestValidator
import killswitch.KillSwitchCallback
import killswitch.KillSwitchStrategy
import network.NetworkCallback
import network.NetworkStrategy
import networkrequest.NetworkRequestCallback
import networkrequest.NetworkRequestStrategy
import appstate.ApplicationStateCallback
import appstate.ApplicationStateStrategy
import provider.ProviderCallback
import provider.ProviderStrategy
import pushnotification.PushNotificationCallback
import pushnotification.PushNotificationStrategy
import serialisation.SerialisationAdapterCallback
import serialisation.SerialisationAdapterStrategy
import serviceability.ServiceabilityCallback
import serviceability.ServiceabilityStrategy
import transactionsearch.TransactionSearchCallback
import transactionsearch.TransactionSearchStrategy
import transactionentity.TransactionEntityProcessorCallback
import transactionentity.TransactionEntityProcessorStrategy
import usecasedata.UseCaseDataCallback
import usecasedata.UseCaseDataStrategy
import userstate.UserStateCallback
import userstate.UserStateStrategy
import galvoza.GalvozaNotificationCallback
import galvoza.GalvozaNotificationStrategy
import activitylogger.ActivityLoggerCallback
import activitylogger.ActivityLoggerStrategy
import appupgrade.AppUpgradeCallback
import appupgrade.AppUpgradeStrategy
import crayonentity.CrayonEntityProcessorCallback
import crayonentity.CrayonEntityProcessorStrategy
import edgeprocessor.EdgeProcessorCallback
import edgeprocessor.EdgeProcessorStrategy
import eleven.ElevenCallback
import eleven.ElevenStrategy
import feedback.FeedbackEventTransformerCallback
import feedback.FeedbackEventTransformerStrategy
import java.util.HashSet

class AnchorRegistry {
    /**
     * A mutable set behind a val: callers can add or remove bindings on one instance, but other
     * instances and the companion state are unaffected.
     */
    val anchors: MutableSet<AnchorBinding>

    /**
     * Adds 24 bindings. AnchorBinding defines no equals, so the HashSet compares by identity and
     * keeps every entry, and its iteration order is not the order of these lines. Most entries
     * pair a Strategy class with its Callback class, but the ConfigProcessorAnchor, Vault and
     * Hurdle entries pair differently named classes.
     */
    init {
        val set = HashSet<AnchorBinding>()
        set.add(AnchorBinding(CacheStrategy::class, AnchorType.Sync, CacheCallback::class))
        set.add(AnchorBinding(NetworkStrategy::class, AnchorType.Network, NetworkCallback::class))
        set.add(AnchorBinding(BullhornStrategy::class, AnchorType.Bullhorn, BullhornCallback::class))
        set.add(AnchorBinding(UserStateStrategy::class, AnchorType.UserStateAnchor, UserStateCallback::class))
        set.add(AnchorBinding(ApplicationStateStrategy::class, AnchorType.PhonePeApplicationState, ApplicationStateCallback::class))
        set.add(AnchorBinding(SerialisationAdapterStrategy::class, AnchorType.SerialisationAdapter, SerialisationAdapterCallback::class))
        set.add(AnchorBinding(ProviderStrategy::class, AnchorType.PhonePeProvider, ProviderCallback::class))
        set.add(AnchorBinding(PushNotificationStrategy::class, AnchorType.PushNotificationAnchor, PushNotificationCallback::class))
        set.add(AnchorBinding(GalvozaNotificationStrategy::class, AnchorType.GalvozaNotificationAnchor, GalvozaNotificationCallback::class))
        set.add(AnchorBinding(NetworkRequestStrategy::class, AnchorType.NetworkRequest, NetworkRequestCallback::class))
        set.add(AnchorBinding(AppUpgradeStrategy::class, AnchorType.AppUpgrade, AppUpgradeCallback::class))
        set.add(AnchorBinding(ConfigProcessorStrategy::class, AnchorType.ConfigProcessorAnchor, RequestValidator::class))
        set.add(AnchorBinding(RuntimeMarker::class, AnchorType.Vault, VaultCallback::class))
        set.add(AnchorBinding(ElevenStrategy::class, AnchorType.Eleven, ElevenCallback::class))
        set.add(AnchorBinding(ServiceabilityStrategy::class, AnchorType.ServiceabilityAnchor, ServiceabilityCallback::class))
        set.add(AnchorBinding(KillSwitchStrategy::class, AnchorType.KillSwitchAnchor, KillSwitchCallback::class))
        set.add(AnchorBinding(UseCaseDataStrategy::class, AnchorType.UseCaseDataAnchor, UseCaseDataCallback::class))
        set.add(AnchorBinding(ActivityLoggerStrategy::class, AnchorType.ActivityLoggerAnchor, ActivityLoggerCallback::class))
        set.add(AnchorBinding(FeedbackEventTransformerStrategy::class, AnchorType.FeedbackEventTransformerAnchor, FeedbackEventTransformerCallback::class))
        set.add(AnchorBinding(EdgeProcessorStrategy::class, AnchorType.EdgeProcessorAnchor, EdgeProcessorCallback::class))
        set.add(AnchorBinding(TransactionEntityProcessorStrategy::class, AnchorType.TransactionEntityProcessorAnchor, TransactionEntityProcessorCallback::class))
        set.add(AnchorBinding(CrayonEntityProcessorStrategy::class, AnchorType.CrayonEntityProcessorAnchor, CrayonEntityProcessorCallback::class))
        set.add(AnchorBinding(TransactionSearchStrategy::class, AnchorType.TransactionSearchAnchor, TransactionSearchCallback::class))
        set.add(AnchorBinding(Tracked::class, AnchorType.Hurdle, HurdleCallback::class))
        this.anchors = set
    }

    companion object {
        /**
         * Single process-wide store behind register, findByType and unregister.
         */
        private val registry: InMemoryAnchorRegistry = InMemoryAnchorRegistry()

        // all resolvers queried for config processors; the in-memory registry is always one of them
        private val factories = HashSet<AnchorResolver>()

        /**
         * Companion initialisers run in source order, so this block sees both fields already set;
         * moved above the factories declaration, it would touch an uninitialised set.
         */
        init {
            factories.add(registry)
        }

        /**
         * type is a raw key compared with the AnchorType.key strings used at registration, so an
         * unknown key gives an empty list; added factories are not consulted and no comparator is
         * passed.
         */
        @Synchronized
        fun findByType(type: String, constraint: Anchor): ArrayList<Any?> = registry.getResolvedAnchors(type, constraint, null)

        /**
         * Each call stores the callback under a fresh id, so registering the same callback twice
         * makes findByType return it twice.
         */
        @Synchronized
        fun register(anchorType: AnchorType, anchorConstraint: Anchor, anchorCallback: Any) {
            registry.register(anchorType, anchorConstraint, anchorCallback)
        }

        /**
         * Returns false and changes nothing when an equal resolver is already present; no method
         * removes a resolver.
         */
        @Synchronized
        fun addFactory(factoryContract: AnchorResolver): Boolean = factories.add(factoryContract)

        /**
         * Concatenates each resolver's results in HashSet iteration order, which is not insertion
         * order. For example, two callbacks in the in-memory registry plus one from an added
         * resolver give three items, and a callback returned by two resolvers appears twice.
         */
        @Synchronized
        fun collectConfigProcessors(configProcessorConstraint: StringConstraint): List<Any?> {
            val arrayList = ArrayList<Any?>()
            for (anchorDescriptor in factories) {
                arrayList.addAll(anchorDescriptor.resolveConfigProcessorAnchor(configProcessorConstraint, null))
            }
            return arrayList
        }

        /**
         * Removes only from the in-memory registry; callbacks held by resolvers added with
         * addFactory stay visible to collectConfigProcessors.
         */
        @Synchronized
        fun unregister(anchorType: AnchorType, anchorCallback: Any) {
            registry.unregister(anchorType, anchorCallback)
        }
    }
}
