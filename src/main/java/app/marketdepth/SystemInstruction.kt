/*
 * Serializable instruction carrying a raw byte payload, a type and the time the broker received
 * it; equality, hashing and text output are written by hand because of the byte array.
 */
package app.marketdepth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ppsb.boltstockbroking.models.SystemInstruction")
class SystemInstruction(
    val instructionPayload: ByteArray,
    val instructionType: InstructionType,
    val brokerReceivedTimestamp: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemInstruction) return false

        // The payload is compared by reference, as a data class does for arrays
        if (instructionPayload !== other.instructionPayload) return false
        if (instructionType != other.instructionType) return false
        if (brokerReceivedTimestamp != other.brokerReceivedTimestamp) return false

        return true
    }

    /**
     * Hashes the payload by content, so instances sharing one array hash alike, and changing the
     * array's bytes changes the hash.
     */
    override fun hashCode(): Int {
        var result = instructionPayload.contentHashCode()
        result = 31 * result + instructionType.hashCode()
        result = 31 * result + brokerReceivedTimestamp.hashCode()
        return result
    }

    /**
     * Prints the payload bytes by content rather than the array's identity string.
     */
    override fun toString(): String {
        return "SystemInstruction(instructionPayload=" + instructionPayload.contentToString() +
                ", instructionType=" + instructionType +
                ", brokerReceivedTimestamp=" + brokerReceivedTimestamp + ")"
    }

    @SerialName("com.ppsb.boltstockbroking.models.SystemInstruction.InstructionType")
    enum class InstructionType{
        DEFAULT,
        GENERIC,
        SYNC
    }
}
