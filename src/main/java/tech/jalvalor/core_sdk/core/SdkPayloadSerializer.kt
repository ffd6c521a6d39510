/*
 * Hand-written kotlinx.serialization serializer for SdkPayload, with seven elements named "a" to
 * "g": a string, two PayloadBlock values, two PayloadDetail values, a double and a long. Decoding
 * reads the elements either in one fixed order or by index. It records which elements arrived in a
 * bit mask and hands the mask to the SdkPayload constructor together with the values. Encoding
 * delegates to SdkPayload's own write$Self. The file-level suppression lets this file use members
 * that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

// Serializer for SdkPayload; all seven elements are optional.
@OptIn(InternalSerializationApi::class)
object SdkPayloadSerializer : GeneratedSerializer<SdkPayload> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d6", this, 7).apply {
            addElement("a", true)
            addElement("b", true)
            addElement("c", true)
            addElement("d", true)
            addElement("e", true)
            addElement("f", true)
            addElement("g", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        PayloadBlockSerializer,
        PayloadBlockSerializer,
        PayloadDetailSerializer,
        PayloadDetailSerializer,
        Double.serializer(),
        Long.serializer()
    )

    override fun deserialize(decoder: Decoder): SdkPayload {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var text: String? = null
        var firstBlock: PayloadBlock? = null
        var secondBlock: PayloadBlock? = null
        var firstDetail: PayloadDetail? = null
        var secondDetail: PayloadDetail? = null
        // These have no initializer; each branch below assigns them before use.
        var doubleValue: Double
        var longValue: Long
        var seenMask: Int
        // When the format promises all elements in descriptor order, all seven are read in turn
        // and the mask is 127, one bit each for bits 0 to 6.
        if (input.decodeSequentially()) {
            text = input.decodeStringElement(desc, 0)
            firstBlock = input.decodeSerializableElement(desc, 1, PayloadBlockSerializer, null)
            secondBlock = input.decodeSerializableElement(desc, 2, PayloadBlockSerializer, null)
            firstDetail = input.decodeSerializableElement(desc, 3, PayloadDetailSerializer, null)
            secondDetail = input.decodeSerializableElement(desc, 4, PayloadDetailSerializer, null)
            doubleValue = input.decodeDoubleElement(desc, 5)
            longValue = input.decodeLongElement(desc, 6)
            seenMask = 127
        } else {
            // These zeros are the values used when the double or long is absent from the input.
            doubleValue = 0.0
            longValue = 0L
            var readMore = true
            seenMask = 0
            while (readMore) {
                // Index n sets bit 1 shl n. Example: input holding only "a" and "g" gives 1 or
                // 0x40 = 65.
                when (val index = input.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> readMore = false
                    0 -> {
                        text = input.decodeStringElement(desc, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        // The value decoded earlier is passed back in if the same element appears
                        // again.
                        firstBlock = input.decodeSerializableElement(desc, 1, PayloadBlockSerializer, firstBlock)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        secondBlock = input.decodeSerializableElement(desc, 2, PayloadBlockSerializer, secondBlock)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        firstDetail = input.decodeSerializableElement(desc, 3, PayloadDetailSerializer, firstDetail)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        secondDetail = input.decodeSerializableElement(desc, 4, PayloadDetailSerializer, secondDetail)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        doubleValue = input.decodeDoubleElement(desc, 5)
                        seenMask = seenMask or 0x20
                    }
                    6 -> {
                        longValue = input.decodeLongElement(desc, 6)
                        seenMask = seenMask or 0x40
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Ends the structure only after every element has been consumed.
        input.endStructure(desc)
        // Missing elements arrive as null or zero, and only the mask records that they were
        // absent.
        return SdkPayload(
            seenMask,
            text,
            firstBlock,
            secondBlock,
            firstDetail,
            secondDetail,
            doubleValue,
            longValue,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: SdkPayload) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // write$Self writes the fields into the same structure that this method opens and closes
        // around it.
        SdkPayload.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
