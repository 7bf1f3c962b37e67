/*
 * Prepares unsubscribe frames: assignPacketIds wraps topics in TopicUnsubscribeRequest entries
 * with increasing ids, and encodeUnsubscribe frames their protobuf encoding behind the UNSUBSCRIBE
 * type byte.
 */
package mqtt.packet

import app.models.PacketType
import app.models.Topic2
import app.models.TopicUnsubscribeRequest
import app.models.UnsubscribeOperation
import codec.BinaryBuffer
import kotlinx.serialization.protobuf.ProtoBuf

abstract class UnsubscribePacket {

    companion object {
        /**
         * Separate from the subscribe counter; starts at 1 and never resets.
         */
        private var nextPacketId = 1

        fun encodeUnsubscribe(requests: List<TopicUnsubscribeRequest>): ByteArray? {

            // An empty request list yields null rather than a frame.
            if (requests.isEmpty()) return null
            val operation = UnsubscribeOperation(requests)
            val protoBuf = ProtoBuf
            protoBuf.serializersModule
            val protoPayload =
                protoBuf.encodeToByteArray<UnsubscribeOperation>(UnsubscribeOperation.serializer(),operation)
            val buffer = BinaryBuffer.allocate(1 + protoPayload.size)
            buffer.writeByte(PacketType.UNSUBSCRIBE.code)
            buffer.writeBytes(protoPayload)
            return buffer.toByteArray()
        }

        fun assignPacketIds(topics: List<Topic2>): List<TopicUnsubscribeRequest> {
            // Ids follow input order and continue across calls: three topics get 1, 2 and 3 on the
            // first call, and the next call starts at 4.
            return topics.map { topic ->
                TopicUnsubscribeRequest(
                    requestId = nextPacketId++,
                    topic = topic
                )
            }
        }
    }
}
