package mqtt.packet

import app.models.AckStatus
import app.models.PacketType
import app.models.PublishAck
import app.models.PublishAckOperation
import codec.BinaryBuffer
import xy0.a_2

class PubAckPacket(private val requestIds: List<String>) {
    fun encode(): ByteArray? {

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
            messages = acks
        )

        val protoBuf = a_2.c
        protoBuf.c()
        val protoPayload =
            protoBuf.b<PublishAckOperation>(PublishAckOperation.serializer(),operation)

        val buffer = BinaryBuffer.allocate(1 + protoPayload.size)
        buffer.writeByte(PacketType.PUBACK.code)
        buffer.writeBytes(protoPayload)

        return buffer.toByteArray()
    }
}
