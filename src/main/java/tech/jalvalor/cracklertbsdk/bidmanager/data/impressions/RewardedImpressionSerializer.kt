/*
 * Converts RewardedImpression to and from any kotlinx.serialization format through one
 * eight-element descriptor. The element order (id, tagid, bidfloor, bidfloorcur, clickbrowser,
 * secure, ssai, exp) is shared by childSerializers, deserialize and serialize. deserialize reads
 * the elements either all in order or one index at a time, and it fails if any element is absent.
 * serialize writes every property in that same index order. The file-level suppression lets the
 * code reach kotlinx.serialization internal helpers such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RewardedImpressionSerializer : GeneratedSerializer<RewardedImpression> {
    /**
     * These names are the wire keys, and each position must match the index numbers used below.
     * The key "tagid" is read and written as the property tagId. Every element is added with
     * false, meaning it is not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpression", this, 8).apply {
        addElement("id", false)
        addElement("tagid", false)
        addElement("bidfloor", false)
        addElement("bidfloorcur", false)
        addElement("clickbrowser", false)
        addElement("secure", false)
        addElement("ssai", false)
        addElement("exp", false)
    }

    /**
     * Entries follow element index: indices 0, 1 and 3 are strings, index 2 is a double, and
     * indices 4 to 7 are ints. A type changed here must also change the matching decode and encode
     * calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Double.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): RewardedImpression {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // One bit per decoded element, in element order
        var seen = 0
        // These placeholder values are never returned for a missing element, because the mask
        // check below throws first.
        var id = ""
        var tagid = ""
        var bidFloor = 0.0
        var bidFloorCur = ""
        var clickBrowser = 0
        var secure = 0
        var ssai = 0
        var exp = 0
        // A format takes this branch only when it supplies every element in descriptor order. So
        // all eight are read, and the mask is set straight to 255, which is all eight bits.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(descriptor, 0)
            tagid = compositeDecoder.decodeStringElement(descriptor, 1)
            bidFloor = compositeDecoder.decodeDoubleElement(descriptor, 2)
            bidFloorCur = compositeDecoder.decodeStringElement(descriptor, 3)
            clickBrowser = compositeDecoder.decodeIntElement(descriptor, 4)
            secure = compositeDecoder.decodeIntElement(descriptor, 5)
            ssai = compositeDecoder.decodeIntElement(descriptor, 6)
            exp = compositeDecoder.decodeIntElement(descriptor, 7)
            seen = 255
        } else {
            var shouldDecode = true
            while (shouldDecode) {
                // Elements may come in any order. A repeated index overwrites the earlier value
                // and sets the same bit again. Any index outside 0 to 7 throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        id = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        tagid = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        bidFloor = compositeDecoder.decodeDoubleElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        bidFloorCur = compositeDecoder.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        clickBrowser = compositeDecoder.decodeIntElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        secure = compositeDecoder.decodeIntElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        ssai = compositeDecoder.decodeIntElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        exp = compositeDecoder.decodeIntElement(descriptor, 7)
                        seen = seen or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the completeness check, so the decoder consumes the whole
        // object even when it then fails.
        compositeDecoder.endStructure(descriptor)
        // All eight elements are required
        if (seen != 255) {
            // For example, if only id and bidfloor arrive, seen is 1 or 4 = 5. The call then
            // reports the six missing element names taken from the descriptor.
            throwMissingFieldException(seen, 255, descriptor)
        }
        return RewardedImpression(id, tagid, bidFloor, bidFloorCur, clickBrowser, secure, ssai, exp)
    }

    /**
     * All eight elements are written unconditionally, even when a value equals a default, so the
     * output always passes deserialize's completeness check.
     */
    override fun serialize(encoder: Encoder, value: RewardedImpression) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.id)
        output.encodeStringElement(serialDesc, 1, value.tagId)
        output.encodeDoubleElement(serialDesc, 2, value.bidFloor)
        output.encodeStringElement(serialDesc, 3, value.bidFloorCur)
        output.encodeIntElement(serialDesc, 4, value.clickBrowser)
        output.encodeIntElement(serialDesc, 5, value.secure)
        output.encodeIntElement(serialDesc, 6, value.ssai)
        output.encodeIntElement(serialDesc, 7, value.exp)
        output.endStructure(serialDesc)
    }
}
