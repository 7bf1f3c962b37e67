/*
 * Acknowledges delivered messages by turning each request id into a SUCCESS PublishAck, wrapping
 * the list in a PublishAckOperation and framing its protobuf encoding behind the PUBACK type byte.
 */
package mqtt.packet

import app.models.AckStatus
import app.models.PacketType
import app.models.PublishAck
import app.models.PublishAckOperation
import codec.BinaryBuffer
import kotlinx.serialization.protobuf.ProtoBuf

class PubAckPacket(private val requestIds: List<String>) {
    fun encode(): ByteArray? {

        // No ids means no acknowledgement frame, so callers get null instead of an empty packet.
        if (requestIds.isEmpty()) return null

        // Build PublishAck list
        val acks = requestIds.map { requestId ->
            PublishAck(
                requestId = requestId,
                status = AckStatus.SUCCESS
            )
        }

        if (acks.isEmpty()) return null

        val operation = PublishAckOperation(
            acks = acks
        )

        val protoBuf = ProtoBuf
        protoBuf.serializersModule
        val protoPayload =
            protoBuf.encodeToByteArray<PublishAckOperation>(PublishAckOperation.serializer(),operation)

        // Sized to the type byte plus payload; three ids produce three acks inside one frame, not
        // three frames.
        val buffer = BinaryBuffer.allocate(1 + protoPayload.size)
        buffer.writeByte(PacketType.PUBACK.code)
        buffer.writeBytes(protoPayload)

        return buffer.toByteArray()
    }
}
