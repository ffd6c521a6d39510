/*
 * Hand-written serializer for TaggedValues under the serial name "tech.jalvalor.core_sdk.core.f2".
 * It maps key to a required string "a" and values to an optional list of longs "b". Decoding
 * records the present fields in a two-bit mask and leaves values to the class default when "b" is
 * absent. Encoding omits "b" when it equals that default.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TaggedValuesSerializer : GeneratedSerializer<TaggedValues> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.f2") {
            element("a", String.serializer().descriptor)
            // isOptional lets input omit "b"; deserialize then falls back to the constructor
            // default.
            element("b", ListSerializer(Long.serializer()).descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), ListSerializer(Long.serializer()))

    override fun deserialize(decoder: Decoder): TaggedValues {
        val dec = decoder.beginStructure(descriptor)
        var key = ""
        // Stays null until "b" is decoded; the seen mask, not this null, decides whether it is
        // used.
        var values: List<Long>? = null
        var seen = 0
        if (dec.decodeSequentially()) {
            key = dec.decodeStringElement(descriptor, 0)
            // Nothing has been read before this point, so no previous value is passed.
            values = dec.decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(Long.serializer()),
                null
            )
            seen = 3
        } else {
            while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        key = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // Passes the list already read, if any, as the previous value, so a
                        // repeated "b" is decoded against it rather than from scratch.
                        values = dec.decodeSerializableElement(
                            descriptor,
                            1,
                            ListSerializer(Long.serializer()),
                            values,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // "a" is required; an absent "b" keeps the class default
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // For example, input with only "a" = "x" leaves seen at 1 and yields TaggedValues("x")
        // with its default values. Bit 2 is set only right after values receives a decoded list,
        // so the !! holds.
        return if ((seen and 2) == 0) TaggedValues(key) else TaggedValues(key, values!!)
    }

    override fun serialize(encoder: Encoder, value: TaggedValues) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.key)
        // "b" is optional: it is left out while it holds the class default, unless defaults are encoded
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.values != TaggedValues(value.key).values) {
            enc.encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(Long.serializer()),
                value.values
            )
        }
        enc.endStructure(descriptor)
    }
}
