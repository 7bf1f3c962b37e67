/*
 * Serializable message naming which synced data set an instruction concerns, with its origin
 * timestamp; the serial names fix the type names used when serialized.
 */
package app.marketdepth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ppsb.boltstockbroking.models.SyncInstructionData")
data class SyncInstructionData(
    val syncInstructionType: SyncInstructionType,
    val originTimestamp: Long
){
    @SerialName("com.ppsb.boltstockbroking.models.SyncInstructionData.SyncInstructionType")
    enum class SyncInstructionType{
        DEFAULT,
        ORDERS,
        POSITIONS,
        HOLDINGS
    }
}
