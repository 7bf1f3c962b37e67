/*
 * Maps buy and sell integer lists to protobuf field numbers 2 and 3. Both use packed repeated
 * encoding, and an absent field decodes to an empty list.
 */
package app.marketdepth

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import kotlinx.serialization.protobuf.ProtoPacked

@OptIn(ExperimentalSerializationApi::class)
@Serializable
internal data class MarketDepth(
    @ProtoNumber(2)
    @ProtoPacked
    val bestBuys: List<Int> = emptyList(),
    @ProtoNumber(3)
    @ProtoPacked
    val bestSells: List<Int> = emptyList()
)
