/*
 * Instruction type and broker timestamp with a payload of any type rather than raw bytes.
 */
package app.marketdepth

data class SystemInstructionData(
    val instructionType: SystemInstruction.InstructionType,
    val instructionPayload: Any,
    val brokerReceivedTimestamp: Long,
)
