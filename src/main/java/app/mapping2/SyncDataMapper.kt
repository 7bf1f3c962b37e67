package app.mapping2

import app.marketdepth.SyncInstructionData
import app.marketdepth.SystemInstruction
import app.marketdepth.SystemInstructionData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Opens a system instruction: a SYNC instruction's payload is decoded to [SyncInstructionData];
 * other types keep their raw bytes.
 */
internal object SyncDataMapper {
    @OptIn(ExperimentalSerializationApi::class)
    fun SystemInstruction.toSyncData(): SystemInstructionData = SystemInstructionData(
        instructionType = instructionType,
        instructionPayload = if (instructionType == SystemInstruction.InstructionType.SYNC) {
            ProtoBuf.decodeFromByteArray<SyncInstructionData>(instructionPayload)
        } else {
            instructionPayload
        },
        brokerReceivedTimestamp = brokerReceivedTimestamp
    )
}
