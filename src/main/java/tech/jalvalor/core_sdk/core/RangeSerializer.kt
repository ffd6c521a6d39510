/*
 * Converts CacheSettings to and from a three-element structure, a string and two ints under names
 * a, b and c. Reading marks each decoded element in a bitmask and takes any missing one from a
 * default CacheSettings. Writing omits elements equal to those defaults unless the format requests
 * them. The element order in the descriptor, childSerializers and both methods must stay the same.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RangeSerializer : GeneratedSerializer<CacheSettings> {
    /**
     * All three elements are optional, so an empty structure decodes to the same values as
     * CacheSettings().
     */
    override val descriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h2", this, 3)
        .apply {
            addElement("a", true)
            addElement("b", true)
            addElement("c", true)
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): CacheSettings {
        val input = decoder.beginStructure(descriptor)
        var name: String? = null
        // Zero here is only a placeholder; the seen bits decide whether it is used.
        var retryCount = 0
        var maxSize = 0
        var seen = 0
        if (input.decodeSequentially()) {
            name = input.decodeStringElement(descriptor, 0)
            retryCount = input.decodeIntElement(descriptor, 1)
            maxSize = input.decodeIntElement(descriptor, 2)
            // 7 sets bits 0, 1 and 2, meaning all three elements were read in order.
            seen = 7
        } else {
            var decoding = true
            while (decoding) {
                // An index outside 0 to 2 throws UnknownFieldException; a repeated index keeps the
                // last value.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        name = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        retryCount = input.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        maxSize = input.decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Elements absent from the input keep the class defaults.
        val defaults by lazy { CacheSettings() }
        // Example: input with only b = 5 gives seen = 2, so retryCount is 5 while name and maxSize
        // come from defaults.
        return CacheSettings(
            if ((seen and 1) != 0) name!! else defaults.name,
            if ((seen and 2) != 0) retryCount else defaults.retryCount,
            if ((seen and 4) != 0) maxSize else defaults.maxSize,
        )
    }

    override fun serialize(encoder: Encoder, value: CacheSettings) {
        val output = encoder.beginStructure(descriptor)
        // Elements equal to the class defaults are written only when the format asks for them.
        val defaults by lazy { CacheSettings() }
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != defaults.name) {
            output.encodeStringElement(descriptor, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.retryCount != defaults.retryCount) {
            output.encodeIntElement(descriptor, 1, value.retryCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.maxSize != defaults.maxSize) {
            output.encodeIntElement(descriptor, 2, value.maxSize)
        }
        output.endStructure(descriptor)
    }
}
