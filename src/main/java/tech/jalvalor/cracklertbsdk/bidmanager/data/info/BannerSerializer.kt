/*
 * Converts Banner to and from a structure of three required elements: w and h as ints and format
 * as a list of BannerFormat. Indexes 0, 1 and 2 tie the descriptor, the decode loop and serialize
 * together, so reordering one means reordering all. deserialize sets one bit per element it reads
 * and builds Banner only when all three bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.bidmanager.data.info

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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import tech.jalvalor.cracklertbsdk.bidmanager.data.formats.BannerFormat

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object BannerSerializer : KSerializer<Banner> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.cracklertbsdk.bidmanager.data.info.Banner") {
            // The wire names w and h map to the Banner properties width and height.
            element("w", Int.serializer().descriptor, isOptional = false)
            element("h", Int.serializer().descriptor, isOptional = false)
            element("format", ListSerializer(BannerFormat.serializer()).descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): Banner =
        decoder.decodeStructure(descriptor) {
            // One bit per decoded element; required elements that were not seen are reported below
            var seen = 0
            // The -1 starting values never reach Banner, since the mask check rejects input
            // lacking w or h.
            var w: Int = -1
            var h: Int = -1
            var format: List<BannerFormat>? = null

            if (decodeSequentially()) {
                w = decodeIntElement(descriptor, 0)
                h = decodeIntElement(descriptor, 1)
                format = decodeSerializableElement(descriptor, 2, ListSerializer(BannerFormat.serializer()))
                // Sequential mode reads all three elements in order, so every bit is set at once:
                // 7 is bits 1, 2 and 4.
                seen = 7
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            w = decodeIntElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            h = decodeIntElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            // The list from an earlier format element is passed as the previous
                            // value, so the list serializer can build on it if format appears more
                            // than once.
                            format = decodeSerializableElement(descriptor, 2, ListSerializer(BannerFormat.serializer()), format)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Example: input with w and format but no h gives seen 5; 5 and 7 is 5, not 7, so a
            // missing-field exception is thrown.
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, descriptor)
            }

            // format!! holds because bit 4 is set only after format is assigned.
            Banner(
                width = w,
                height = h,
                format = format!!
            )

        }

    override fun serialize(encoder: Encoder, value: Banner) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.width)
            encodeIntElement(descriptor, 1, value.height)
            encodeSerializableElement(
                descriptor, 2, ListSerializer(BannerFormat.serializer()), value.format
            )
        }
    }
}
