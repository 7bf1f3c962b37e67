package mqtt.packet

import app.events.Subscription
import app.events.Subscription2
import app.models.PacketType
import app.models.PublishAckOperation
import app.models.SubscribeOperation
import app.models.SubscribeStatus
import codec.BinaryBuffer
import java.io.ByteArrayOutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class SocketPacketsTest {
    private class Handler(override val eventType: Int) : Subscription {
        override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {}
    }

    /** Records what the builder binds and knows a fixed set of topic keys as already subscribed. */
    private class Store(val known: Set<String>) : SectionView {
        val bound = mutableListOf<Subscription2>()
        val callbacks = mutableMapOf<Int, (SubscribeStatus) -> Unit>()
        override fun bindItem(subscription: Subscription2) { bound.add(subscription) }
        override fun isValid(value: String) = value in known
        override fun onSelected(position: Int, callback: (SubscribeStatus) -> Unit) { callbacks[position] = callback }
    }

    @Test
    fun subscribeFrameAsksOnlyForTopicsTheStoreDoesNotHold() {
        val store = Store(known = setOf("26000-2"))
        val builder = SubscribeBuilder(store).reopen()
        val added = builder.add(26000L, listOf(Handler(1), Handler(2)), "r1") { }
        builder.add(500L, listOf(Handler(3)))
        assertEquals(listOf("26000-1", "26000-2"), added.map { it.topicEventId })

        val requests = builder.seal().build()
        // Every subscription is bound; only the unknown event codes are requested.
        assertEquals(3, store.bound.size)
        val byTopic = requests.associate { it.topic.topicId to it.topic.eventType }
        assertEquals(mapOf(26000L to listOf(1), 500L to listOf(3)), byTopic)
        assertEquals(1, store.callbacks.size)

        val frame = SubscribeBuilder.encodeSubscribe(requests)!!
        assertEquals(PacketType.SUBSCRIBE.code, frame[0])
        val decoded = ProtoBuf.decodeFromByteArray(SubscribeOperation.serializer(), frame.copyOfRange(1, frame.size))
        assertEquals(requests.map { it.requestId to it.topic.eventType }, decoded.requests.map { it.requestId to it.topic.eventType })
    }

    @Test
    fun builderRefusesAddsOnceSealedAndBuildsOnlyWhenSealed() {
        val builder = SubscribeBuilder(Store(emptySet())).reopen()
        assertThrows(IllegalStateException::class.java) { builder.build() }
        builder.seal()
        assertThrows(IllegalStateException::class.java) { builder.add(1L, listOf(Handler(1))) }
        assertEquals(null, SubscribeBuilder.encodeSubscribe(emptyList()))
    }

    @Test
    fun excludedSubscriptionsAreNeitherBoundNorRequested() {
        val store = Store(emptySet())
        val first = SubscribeBuilder(store).reopen()
        val subs = first.add(7L, listOf(Handler(1)))
        val merged = SubscribeBuilder(store).reopen()
        merged.mergeAllFrom(listOf(first))
        merged.addSubscriptions(subs)
        assertTrue(merged.seal().build().isEmpty())
        assertTrue(store.bound.isEmpty())
    }

    @Test
    fun pubAckListsEveryRecordId() {
        val frame = PubAckPacket(listOf("1700-3", "1700-4")).encode()!!
        assertEquals(PacketType.PUBACK.code, frame[0])
        val op = ProtoBuf.decodeFromByteArray(PublishAckOperation.serializer(), frame.copyOfRange(1, frame.size))
        assertEquals(listOf("1700-3", "1700-4"), op.acks.map { it.requestId })
        assertEquals(null, PubAckPacket(emptyList()).encode())
    }

    private fun ByteArrayOutputStream.varint(value: Long) {
        var v = value
        while (v >= 0x80) { write(((v and 0x7f) or 0x80).toInt()); v = v ushr 7 }
        write(v.toInt())
    }

    @Test
    fun publishRecordsCarryTopicPayloadAndId() {
        val out = ByteArrayOutputStream()
        out.varint(1); out.varint(1_700_000_000_000); out.varint(2)
        for ((seq, topic) in listOf(3L to "26000-1", 4L to "500-3")) {
            out.varint(seq); out.varint(60_000); out.varint(2)
            out.write(1); out.varint(topic.length.toLong()); out.write(topic.toByteArray())
            out.write(2); out.varint(2); out.write(byteArrayOf(9, 8))
        }
        val records = PublishDecoder(BinaryBuffer.wrap(out.toByteArray())).decode()
        assertEquals(listOf("26000-1", "500-3"), records.map { it.topic })
        assertEquals(listOf("1700000000000-3", "1700000000000-4"), records.map { it.id })
        assertArrayEquals(byteArrayOf(9, 8), records[1].payload)
    }

    @Test
    fun paddedOrTruncatedVarintsAreRefused() {
        assertThrows(NumberFormatException::class.java) {
            PublishDecoder(BinaryBuffer.wrap(byteArrayOf(0x80.toByte(), 0x00))).decode()
        }
        assertThrows(IndexOutOfBoundsException::class.java) {
            PublishDecoder(BinaryBuffer.wrap(byteArrayOf(0x81.toByte()))).decode()
        }
    }
}
