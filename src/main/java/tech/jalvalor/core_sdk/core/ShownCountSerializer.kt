/*
 * Converts ShownCount to and from a structure of three required elements: a string, then two ints.
 * deserialize handles both sequential and index-by-index decoding, records each element it sees as
 * a bit in a mask, and throws if any of the three is absent. serialize hands the writing to
 * ShownCount.Companion.writeSelf inside encodeStructure.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object ShownCountSerializer : GeneratedSerializer<ShownCount> {
    /**
     * The element order here (0 string, 1 int, 2 int) must match childSerializers and the indices
     * used in deserialize; false marks each element as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i6", this, 3).apply {
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): ShownCount {
        var localSlotId: String? = null
        var loadedCount = 0
        var showedCount = 0
        // Bit 0x1, 0x2 and 0x4 stand for elements 0, 1 and 2.
        var seenFlags = 0

        decoder.decodeStructure(descriptor) {
            // Sequential mode reads every element in order with no indices, so all three bits are
            // set at once.
            if (decodeSequentially()) {
                localSlotId = decodeStringElement(descriptor, 0)
                loadedCount = decodeIntElement(descriptor, 1)
                showedCount = decodeIntElement(descriptor, 2)
                seenFlags = 0x7
            } else {
                // If an index repeats, its later value overwrites the earlier one. Example: input
                // with only a and c gives a mask of 0x1 or 0x4 = 0x5, which fails the check below.
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> { localSlotId = decodeStringElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
                        1 -> { loadedCount = decodeIntElement(descriptor, 1); seenFlags = seenFlags or 0x2 }
                        2 -> { showedCount = decodeIntElement(descriptor, 2); seenFlags = seenFlags or 0x4 }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // All three elements are required
        if ((seenFlags and 0x7) != 0x7) throwMissingFieldException(seenFlags, 0x7, descriptor)
        // localSlotId cannot be null here, because the check above throws unless bit 0x1 was set.
        return ShownCount(
            localSlotId = localSlotId!!,
            loadedCount = loadedCount,
            showedCount = showedCount
        )
    }

    override fun serialize(encoder: Encoder, value: ShownCount) =
        encoder.encodeStructure(descriptor) { ShownCount.Companion.writeSelf(value, this, descriptor) }
}
