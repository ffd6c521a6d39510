/*
 * Converts Placement2 to and from a kotlinx.serialization structure of seven optional elements
 * named a through g. Reading takes elements either in fixed order or by index, records in a
 * bitmask which ones arrived, and fills the rest from a default-constructed Placement2. Writing
 * skips any element equal to that default unless the format asks for defaults. Nested elements go
 * through TimingConfigSerializer, TimestampDataSerializer and a list of SdkPayloadSerializer, so
 * the element order in the descriptor, childSerializers and both methods must stay aligned.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ConfigSerializer2 : GeneratedSerializer<Placement2> {
    /**
     * Each element is added as optional (true), which lets deserialize fall back to defaults
     * instead of failing on a missing element; indexes 0 to 6 follow the order of the addElement
     * calls.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d3", this, 7)
        .apply {
            addElement("a", true)
            addElement("b", true)
            addElement("c", true)
            addElement("d", true)
            addElement("e", true)
            addElement("f", true)
            addElement("g", true)
        }

    /**
     * Listed in element index order; indexes 2 and 3 share TimestampDataSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        TimingConfigSerializer.instance,
        TimestampDataSerializer,
        TimestampDataSerializer,
        Double.serializer(),
        Long.serializer(),
        ListSerializer(SdkPayloadSerializer.instance),
    )

    override fun deserialize(decoder: Decoder): Placement2 {
        val input = decoder.beginStructure(descriptor)
        var name: String? = null
        var window: TimingConfig? = null
        var start: TimestampData? = null
        var end: TimestampData? = null
        var ratio = 0.0
        var timeout = 0L
        var rules: MutableList<SdkPayload>? = null
        // Bit i of seen is set once element i has been decoded; ratio and timeout start at zero
        // because they cannot be null, so only their bit tells whether they were read.
        var seen = 0
        // Formats that report sequential decoding deliver all seven elements in index order, so
        // every bit is marked at once (127 is 0b1111111).
        if (input.decodeSequentially()) {
            name = input.decodeStringElement(descriptor, 0)
            window = input.decodeSerializableElement(descriptor, 1, TimingConfigSerializer.instance, null)
            start = input.decodeSerializableElement(descriptor, 2, TimestampDataSerializer, null)
            end = input.decodeSerializableElement(descriptor, 3, TimestampDataSerializer, null)
            ratio = input.decodeDoubleElement(descriptor, 4)
            timeout = input.decodeLongElement(descriptor, 5)
            rules = input.decodeSerializableElement(
                descriptor, 6, ListSerializer(SdkPayloadSerializer.instance), null
            ) as MutableList<SdkPayload>
            seen = 127
        } else {
            var decoding = true
            while (decoding) {
                // Other formats name each element by index until DECODE_DONE; a repeated index
                // overwrites the earlier value, and an index outside 0 to 6 fails with
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        name = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current value is passed as the previous one, so a format can merge a
                        // repeated element with what was already read.
                        window = input.decodeSerializableElement(descriptor, 1, TimingConfigSerializer.instance, window)
                        seen = seen or 2
                    }
                    2 -> {
                        start = input.decodeSerializableElement(descriptor, 2, TimestampDataSerializer, start)
                        seen = seen or 4
                    }
                    3 -> {
                        end = input.decodeSerializableElement(descriptor, 3, TimestampDataSerializer, end)
                        seen = seen or 8
                    }
                    4 -> {
                        ratio = input.decodeDoubleElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        timeout = input.decodeLongElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        rules = input.decodeSerializableElement(
                            descriptor, 6, ListSerializer(SdkPayloadSerializer.instance), rules
                        ) as MutableList<SdkPayload>
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Elements absent from the input keep the class defaults.
        val defaults by lazy { Placement2() }
        // Example: input holding only a and e gives seen = 1 or 0x10 = 17, so name and ratio come
        // from the input and the other five from defaults; each !! is reached only when its bit
        // shows the variable was assigned.
        return Placement2(
            if ((seen and 1) != 0) name!! else defaults.name,
            if ((seen and 2) != 0) window!! else defaults.window,
            if ((seen and 4) != 0) start!! else defaults.start,
            if ((seen and 8) != 0) end!! else defaults.end,
            if ((seen and 0x10) != 0) ratio else defaults.ratio,
            if ((seen and 0x20) != 0) timeout else defaults.timeout,
            if ((seen and 0x40) != 0) rules!! else defaults.rules,
        )
    }

    override fun serialize(encoder: Encoder, value: Placement2) {
        val output = encoder.beginStructure(descriptor)
        // Elements equal to the class defaults are written only when the format asks for them.
        val defaults by lazy { Placement2() }
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != defaults.name) {
            output.encodeStringElement(descriptor, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.window != defaults.window) {
            output.encodeSerializableElement(descriptor, 1, TimingConfigSerializer.instance, value.window)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.start != defaults.start) {
            output.encodeSerializableElement(descriptor, 2, TimestampDataSerializer, value.start)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.end != defaults.end) {
            output.encodeSerializableElement(descriptor, 3, TimestampDataSerializer, value.end)
        }
        // compareTo gives a total order, so a NaN ratio matches a NaN default, while 0.0 and -0.0
        // count as different and are written.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.ratio.compareTo(defaults.ratio) != 0) {
            output.encodeDoubleElement(descriptor, 4, value.ratio)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.timeout != defaults.timeout) {
            output.encodeLongElement(descriptor, 5, value.timeout)
        }
        // List equality compares contents, so a rules list with the same elements as the default
        // is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.rules != defaults.rules) {
            output.encodeSerializableElement(descriptor, 6, ListSerializer(SdkPayloadSerializer.instance), value.rules)
        }
        output.endStructure(descriptor)
    }
}
