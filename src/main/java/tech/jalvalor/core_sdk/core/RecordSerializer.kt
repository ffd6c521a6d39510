/*
 * Converts Record to and from a structure of seven required string elements named a through g.
 * Reading accepts elements in fixed order or by index, tracks each one in a bitmask, and rejects
 * the input unless all seven arrived. Writing always emits all seven in index order. There are no
 * defaults to fall back on, so a missing element fails rather than being filled in.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RecordSerializer : GeneratedSerializer<Record> {
    override val descriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o3", this, 7)
        .apply {
            // false marks each element as required, which matches the missing-field check in
            // deserialize and the unconditional writes in serialize.
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
            addElement("d", false)
            addElement("e", false)
            addElement("f", false)
            addElement("g", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): Record {
        val input = decoder.beginStructure(descriptor)
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: String? = null
        var e: String? = null
        var f: String? = null
        var g: String? = null
        // Bit i records that element i was decoded; 127 means all seven bits are set.
        var seen = 0
        if (input.decodeSequentially()) {
            a = input.decodeStringElement(descriptor, 0)
            b = input.decodeStringElement(descriptor, 1)
            c = input.decodeStringElement(descriptor, 2)
            d = input.decodeStringElement(descriptor, 3)
            e = input.decodeStringElement(descriptor, 4)
            f = input.decodeStringElement(descriptor, 5)
            g = input.decodeStringElement(descriptor, 6)
            seen = 127
        } else {
            var decoding = true
            while (decoding) {
                // Elements may arrive in any order; a repeated index overwrites the earlier string
                // and an unknown index throws UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        a = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        b = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        c = input.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        d = input.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        e = input.decodeStringElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        f = input.decodeStringElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        g = input.decodeStringElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Every element is required.
        if ((seen and 127) != 127) {
            // Example: input without e and g leaves seen = 127 - 0x10 - 0x40 = 47, and the
            // exception is built from the gap between 47 and 127 so it can report which elements
            // are absent.
            throwMissingFieldException(seen, 127, descriptor)
        }
        // The !! cannot fail here because the check above guarantees every variable was assigned.
        return Record(a!!, b!!, c!!, d!!, e!!, f!!, g!!)
    }

    override fun serialize(encoder: Encoder, value: Record) {
        val output = encoder.beginStructure(descriptor)
        // No default check: every element is written, even for formats that would skip defaults.
        output.encodeStringElement(descriptor, 0, value.a)
        output.encodeStringElement(descriptor, 1, value.b)
        output.encodeStringElement(descriptor, 2, value.c)
        output.encodeStringElement(descriptor, 3, value.d)
        output.encodeStringElement(descriptor, 4, value.e)
        output.encodeStringElement(descriptor, 5, value.f)
        output.encodeStringElement(descriptor, 6, value.g)
        output.endStructure(descriptor)
    }
}
