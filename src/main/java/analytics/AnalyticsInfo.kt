/*
 * Holds analytics key-value pairs in a mutable map and converts them to and from a JSON object
 * through AnalyticsMapSerializer. Values go in by raw key or by a provider's label, and decoding
 * replaces the whole map.
 */
package analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AnalyticsInfo.AnalyticsInfoSerializer::class)
open class AnalyticsInfo {
    private var data: HashMap<String, Any?> = hashMapOf()

    protected val dataMap: HashMap<String, Any?>
        get() = data

    fun putVariable(varName: String, value: Any?) {
        data[varName] = value
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter this instance; setVariables
     * likewise adopts the passed map itself.
     */
    fun getVariables(): HashMap<String, Any?> = data

    fun setVariables(hashMap: HashMap<String, Any?>) {
        data = hashMap
    }

    /**
     * Both typed putters key by the provider's label, so two providers with the same label
     * overwrite one entry.
     */
    fun putInt(key: CategoryLabelProvider, value: Int?) {
        putVariable(key.label, value)
    }

    fun putString(key: EventLabelProvider, value: String?) {
        putVariable(key.label, value)
    }

    object AnalyticsInfoSerializer : KSerializer<AnalyticsInfo> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PhonePeAnalyticsInfo", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): AnalyticsInfo {
            val info = AnalyticsInfo()
            // The decoded value is typed as a read-only Map and may be emptyMap(), so copying it
            // into a HashMap keeps putVariable working afterwards.
            info.data = HashMap(AnalyticsMapSerializer.deserialize(decoder))
            return info
        }

        override fun serialize(
            encoder: Encoder,
            value: AnalyticsInfo,
        ) {
            AnalyticsMapSerializer.encodeMap(encoder, value.dataMap)
        }
    }
}
