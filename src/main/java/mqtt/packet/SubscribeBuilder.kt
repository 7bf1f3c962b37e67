/*
 * Collects subscriptions per topic key, then turns those the store does not yet hold into numbered
 * TopicSubscribeRequest entries and encodes them as a SUBSCRIBE frame. Entries are added while the
 * flag is true, seal flips it, and only then may build run; mergeFrom folds in other builders'
 * entries. Request ids come from a counter shared by every instance, and each emitted id has its
 * callback registered with the store.
 */
package mqtt.packet

import app.events.Subscription
import app.events.Subscription2
import app.models.PacketType
import app.models.SubscribeOperation
import app.models.SubscribeStatus
import app.models.Topic2
import app.models.TopicSubscribeRequest
import app.util.id.IdGenerator
import codec.BinaryBuffer
import kotlin.Pair
import kotlinx.serialization.protobuf.ProtoBuf
import kotlin.Function1

class SubscribeBuilder(private val store: SectionView) {

    companion object {
        /**
         * Starts at 1 and is advanced only by build, once per emitted request, across all
         * builders.
         */
        private var nextSubscriptionId = 1
        fun encodeSubscribe(topicSubscribeRequests: List<TopicSubscribeRequest>): ByteArray? {
            // Empty input yields null rather than a frame with no requests.
            if (topicSubscribeRequests.isEmpty()) return null

            val operation = SubscribeOperation(
                requests = topicSubscribeRequests
            )

            val protoBuf = ProtoBuf
            protoBuf.serializersModule
            val protoPayload =
                protoBuf.encodeToByteArray<SubscribeOperation>(SubscribeOperation.serializer(),operation)

            val buffer = BinaryBuffer.allocate(1 + protoPayload.size)
            buffer.writeByte(PacketType.SUBSCRIBE.code)
            buffer.writeBytes(protoPayload)
            return buffer.toByteArray()
        }
    }

    /**
     * True while entries may still be added; seal sets it false, which is the state build
     * requires.
     */
    private var finished = true
    /**
     * Per topic key, the accumulated subscriptions and the callback to be given their status.
     */
    private var entriesByKey = mutableMapOf<Long, Pair<List<Subscription2>, Function1<SubscribeStatus, Unit>?>>()
    /**
     * Subscriptions that build passes over entirely.
     */
    private val subscriptions = mutableListOf<Subscription2>()

    fun mergeFrom(builder: SubscribeBuilder) {
        // Lists for a shared key are concatenated and a non-null incoming callback replaces the
        // existing one; only entriesByKey is merged, and the flag is not checked.
        for ((key, value) in builder.entriesByKey) {
            entriesByKey[key]?.let { existing ->
                entriesByKey[key] = Pair(
                    existing.first + value.first,
                    value.second ?: existing.second
                )
            } ?: run {
                entriesByKey[key] = value
            }
        }
    }

    fun mergeAllFrom(builders: List<SubscribeBuilder>) {
        for (b in builders) {
            mergeFrom(b)
        }
    }

    fun add(
        key: Long,
        subs: List<Subscription>,
        reqId: String? = IdGenerator.newId(),
        callback: Function1<SubscribeStatus, Unit>? = null
    ): List<Subscription2> {

        if (!finished) {
            throw IllegalStateException("Builder is already finished")
        }

        if (subs.isEmpty()) {
            return emptyList()
        }

        // Every subscription from one call shares reqId unless null is passed, in which case each
        // gets a fresh id; with key 7, topicEventId is "7-" followed by the event type.
        val localSubs = subs.map { original ->
            Subscription2(
                id = reqId ?: IdGenerator.newId(),
                topic = key,
                event = original,
                topicEventId = "$key-${original.eventType}"
            )
        }

        val existing = entriesByKey[key]
        if (existing != null) {
            entriesByKey[key] = Pair(existing.first + localSubs, callback ?: existing.second)
        } else {
            entriesByKey[key] = Pair(localSubs, callback)
        }

        return localSubs
    }

    /**
     * Allowed once; a second call throws because the flag is already false.
     */
    fun seal(): SubscribeBuilder {
        if (!finished) {
            throw IllegalStateException("Builder is already finished")
        }
        finished = false
        return this
    }

    fun addSubscriptions(subs: List<Subscription2>) {
        if (!finished) {
            throw IllegalStateException("Builder is already finished")
        }
        subscriptions.addAll(subs)
    }

    fun reopen(): SubscribeBuilder {
        if (!finished) {
            throw IllegalStateException("Builder is already finished")
        }
        finished = true
        return this
    }

    fun build(): List<TopicSubscribeRequest> {
        if (finished) {
            throw IllegalStateException("Builder is not yet finished")
        }

        val requests = mutableListOf<TopicSubscribeRequest>()

        // The map key is the topic key given to add, reused here as topicId.
        for ((timestamp, pair) in entriesByKey) {
            val subscriptions = pair.first
            val callback = pair.second

            // Collect subscriptions the store does not know yet, binding each one to the store
            val valid = mutableListOf<Subscription2>()

            for (sub in subscriptions) {
                if (this.subscriptions.contains(sub)) {
                    continue
                }
                // Only subscriptions the store does not report as valid go into the request, but
                // every non-skipped one is bound, known or not.
                if (!store.isValid(sub.topicEventId)) {
                    valid.add(sub)
                }
                store.bindItem(sub)
            }

            // A key whose subscriptions are all skipped or already valid produces no request and
            // consumes no id.
            if (valid.isNotEmpty()) {
                val topic = Topic2(
                    topicId = timestamp,
                    eventType = valid.map { it.eventCode }
                )

                val requestId = nextSubscriptionId++
                callback?.let {
                    store.onSelected(requestId, it)
                }

                requests.add(
                    TopicSubscribeRequest(
                        requestId = requestId,
                        topic = topic
                    )
                )
            }
        }

        return requests
    }
}
