/*
 * Converts Snapshot to and from four optional elements: a Long, a list of Group and two strings.
 * deserialize opens the structure itself and reads it either in sequence or by index into nullable
 * locals. After endStructure it fills any missing field from a default-constructed Snapshot.
 * serialize wraps Snapshot.writeSelf between beginStructure and endStructure.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SnapshotSerializer : GeneratedSerializer<Snapshot> {
    /**
     * true marks each element as optional, so input may leave any of them out and still decode.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d1", this, 4).apply {
            addElement("a", true);
            addElement("b", true);
            addElement("c", true);
            addElement("d", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Long.serializer(), ListSerializer(Group.serializer()), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Snapshot {
        val dec = decoder.beginStructure(descriptor)

        // null in these locals means the element was not present, and that is what lets the
        // defaults fill in later.
        var timestamp: Long? = null
        var configs: List<Group>? = null
        var text1: String? = null
        var text2: String? = null

        if (dec.decodeSequentially()) {
            timestamp = dec.decodeLongElement(descriptor, 0)
            // In sequential mode each element is read once, so no previous list is passed.
            configs = dec.decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(Group.serializer()),
                null
            )
            text1 = dec.decodeStringElement(descriptor, 2)
            text2 = dec.decodeStringElement(descriptor, 3)
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> timestamp = dec.decodeLongElement(descriptor, 0)
                    // The list decoded so far is passed as the previous value, so a repeated
                    // element is decoded against it rather than from scratch.
                    1 -> configs = dec.decodeSerializableElement(
                        descriptor,
                        1,
                        ListSerializer(Group.serializer()),
                        configs
                    )

                    2 -> text1 = dec.decodeStringElement(descriptor, 2)
                    3 -> text2 = dec.decodeStringElement(descriptor, 3)
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closes the structure opened by beginStructure; the two calls must stay paired.
        dec.endStructure(descriptor)

        // All elements are optional: absent ones keep Snapshot's defaults
        val defaults = Snapshot()
        // A decoded list is copied with toMutableList so that items always holds a mutable list.
        return Snapshot(
            updatedAt = timestamp ?: defaults.updatedAt,
            items = configs?.toMutableList() ?: defaults.items,
            label = text1 ?: defaults.label,
            tag = text2 ?: defaults.tag
        )
    }

    override fun serialize(encoder: Encoder, value: Snapshot) {
        val enc = encoder.beginStructure(descriptor)
        Snapshot.writeSelf(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
