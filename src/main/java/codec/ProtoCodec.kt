/*
 * Decodes protobuf byte arrays through the default kotlinx ProtoBuf instance, with each function
 * producing one fixed model type. The abstract class has no instance members, so calls go through
 * the companion.
 */
package codec

import app.models.AuthOperation
import app.models.SubscribeAckOperation
import app.models.UnsubscribeAckOperation
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf

abstract class ProtoCodec {
  companion object {
    /**
     * Maps the bytes onto SubscribeAckOperation; malformed input makes decoding throw rather than
     * return null.
     */
    @ExperimentalSerializationApi
        fun decodeEnvelope(bytes: ByteArray): SubscribeAckOperation {
            val protoBuf = ProtoBuf
            return protoBuf.decodeFromByteArray(SubscribeAckOperation.serializer(), bytes)
        }

        @ExperimentalSerializationApi
        fun decodeSection(bytes: ByteArray): UnsubscribeAckOperation {
            val protoBuf = ProtoBuf
            return protoBuf.decodeFromByteArray(UnsubscribeAckOperation.serializer(), bytes)
        }

        @ExperimentalSerializationApi
        fun decodeMessage(bytes: ByteArray): AuthOperation {
            val protoBuf = ProtoBuf
            return protoBuf.decodeFromByteArray(AuthOperation.serializer(), bytes)
        }
  }
}
