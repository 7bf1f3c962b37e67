/*
 * Builds the authentication frame: a JWT-typed AuthContext carrying the token is protobuf-encoded
 * and prefixed with the AUTHCONTEXT type byte. Callers use the companion function directly, and
 * the class holds no state.
 */
package mqtt.packet

import app.models.AuthContext
import app.models.AuthType
import app.models.PacketType
import codec.BinaryBuffer
import kotlinx.serialization.protobuf.ProtoBuf

abstract class AuthPacket {
    companion object {

        fun encodeAuth(token: String): ByteArray {
            val authContext = AuthContext(
                authType = AuthType.JWT,
                token = token
            )
            val protoBuf = ProtoBuf
            protoBuf.serializersModule
            val authContextBuffer =
                protoBuf.encodeToByteArray<AuthContext>(AuthContext.serializer(),authContext)
            // One byte for the type code plus the payload, so the two writes fill the buffer
            // exactly.
            val buffer = BinaryBuffer.allocate(1 + authContextBuffer.size)
            buffer.writeByte(PacketType.AUTHCONTEXT.code)
            buffer.writeBytes(authContextBuffer)
            return buffer.toByteArray()
        }
    }
}
