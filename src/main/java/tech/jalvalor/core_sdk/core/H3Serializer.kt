/*
 * Reads and writes CacheSnapshot as a structure holding a long, a list decoded with
 * ParamsSerializer, and a second long. deserialize records in a bitmask which elements appeared
 * and passes the mask to the CacheSnapshot constructor along with the values. serialize hands all
 * field writing to CacheSnapshot.write$Self.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializes CacheSnapshot under serial name "tech.jalvalor.core_sdk.core.h3" with three optional
 * elements "a", "b" and "c", in that index order.
 */
object H3Serializer : GeneratedSerializer<CacheSnapshot> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h3", this, 3).apply {
            addElement("a", isOptional = true)
            addElement("b", isOptional = true)
            addElement("c", isOptional = true)
        }

    /**
     * The order matches element indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
        ArrayListSerializer(ParamsSerializer),
        LongSerializer
    )

    override fun deserialize(decoder: Decoder): CacheSnapshot {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit n is set when element n is read. Elements that are not read keep the zero or null
        // values below, and the mask goes to the constructor with them.
        var bits = 0
        var a = 0L
        var b: List<Any>? = null
        var c = 0L

        // In sequential mode the format supplies every element in index order, so all three are
        // read and all bits are set.
        if (composite.decodeSequentially()) {
            a = composite.decodeLongElement(desc, 0)
            b = composite.decodeSerializableElement(desc, 1, ArrayListSerializer(ParamsSerializer), null)
            c = composite.decodeLongElement(desc, 2)
            bits = 0b111
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> { a = composite.decodeLongElement(desc, 0);                    bits = bits or 0b001 }
                    // The list read so far is passed in as the previous value for this element.
                    1 -> { b = composite.decodeSerializableElement(desc, 1, ArrayListSerializer(ParamsSerializer), b); bits = bits or 0b010 }
                    2 -> { c = composite.decodeLongElement(desc, 2);                    bits = bits or 0b100 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        return CacheSnapshot(bits, a, b, c, null)
    }

    override fun serialize(encoder: Encoder, value: CacheSnapshot) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        CacheSnapshot.`write$Self`(value, composite, desc)
        composite.endStructure(desc)
    }
}
