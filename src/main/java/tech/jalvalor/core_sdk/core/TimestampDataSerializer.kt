/*
 * Hand-written kotlinx.serialization serializer for TimingStats as a structure of three Long
 * fields "a", "b" and "c", mapped to first, second and third. All three are declared optional, and
 * deserialize starts each at 0, so a field absent from the input decodes as 0 instead of failing.
 * The descriptor indices, the childSerializers order, serialize and both decode paths must stay
 * aligned.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object TimestampDataSerializer : GeneratedSerializer<TimingStats> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.d5") {
            element("a", Long.serializer().descriptor, isOptional = true)
            element("b", Long.serializer().descriptor, isOptional = true)
            element("c", Long.serializer().descriptor, isOptional = true)
        }

    // 2. Serialiserare för varje fält (Long)
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Long.serializer(),
            Long.serializer(),
            Long.serializer()
        )
    }

    // 3. Serialiseringslogik
    override fun serialize(encoder: Encoder, value: TimingStats) {
        val composite = encoder.beginStructure(descriptor)
        // All three values are always written; nothing here checks shouldEncodeElementDefault, so
        // zeros appear in the output too.
        composite.encodeLongElement(descriptor, 0, value.first)
        composite.encodeLongElement(descriptor, 1, value.second)
        composite.encodeLongElement(descriptor, 2, value.third)
        composite.endStructure(descriptor)
    }

    // 4. Deserialiseringslogik
    override fun deserialize(decoder: Decoder): TimingStats {
        val composite = decoder.beginStructure(descriptor)
        // These zero defaults are what make the optional flags hold: input {"a":5} gives
        // TimingStats(5, 0, 0).
        var a = 0L
        var b = 0L
        var c = 0L

        // Sequential mode, chosen by the decoder only when elements come in declaration order,
        // reads all three fields by fixed index.
        if (composite.decodeSequentially()) {
            a = composite.decodeLongElement(descriptor, 0)
            b = composite.decodeLongElement(descriptor, 1)
            c = composite.decodeLongElement(descriptor, 2)
        } else {
            while (true) {
                // In the index loop a repeated field overwrites the earlier value, and an index
                // beyond 2 throws UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> a = composite.decodeLongElement(descriptor, 0)
                    1 -> b = composite.decodeLongElement(descriptor, 1)
                    2 -> c = composite.decodeLongElement(descriptor, 2)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must come after the reads so the decoder can consume the close of the
        // structure.
        composite.endStructure(descriptor)
        return TimingStats(a, b, c)
    }
}
