/*
 * Converts an InterstitialImpression to and from a kotlinx.serialization structure of eight
 * required keys: id, tagid, bidfloor, bidfloorcur, clickbrowser, secure, ssai and exp. These are
 * the banner impression's keys without the nested banner. The descriptor made in init sets each
 * key's index, and childSerializers, deserialize and serialize all follow that order. deserialize
 * records arrived indexes in a bitmask and throws unless all eight bits are set, while serialize
 * wraps InterstitialImpression's write$Self in beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object InterstitialImpressionSerializer : GeneratedSerializer<InterstitialImpression> {
    override val descriptor: SerialDescriptor

    init {
        // Eight elements give the full mask 255 (2^8 - 1) checked in deserialize. With no banner
        // element, tagid is index 1 here rather than 2.
        val serialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpression", this, 8)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("tagid", false)
        serialDescriptor.addElement("bidfloor", false)
        serialDescriptor.addElement("bidfloorcur", false)
        serialDescriptor.addElement("clickbrowser", false)
        serialDescriptor.addElement("secure", false)
        serialDescriptor.addElement("ssai", false)
        serialDescriptor.addElement("exp", false)
        descriptor = serialDescriptor
    }

    /**
     * Order must track the init indexes: the lone DoubleSerializer sits at 2 for bidfloor, and the
     * four IntSerializer entries fill 4 to 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer,
            StringSerializer,
            DoubleSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer)
    }

    override fun deserialize(decoder: Decoder): InterstitialImpression {
        var id: String?
        var tagId: String?
        var bidFloor: Double
        var bidFloorCur: String?
        var clickBrowser: Int
        var secure: Int
        var ssai: Int
        var exp: Int
        var seenMask: Int
        val descriptor = InterstitialImpressionSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential formats supply all eight values in index order, so they are read directly and
        // the mask is set to 255.
        if (compositeDecoder.decodeSequentially()) {
            val decodedId = compositeDecoder.decodeStringElement(descriptor, 0)
            val decodedTagId = compositeDecoder.decodeStringElement(descriptor, 1)
            val decodedBidFloor = compositeDecoder.decodeDoubleElement(descriptor, 2)
            val decodedBidFloorCur = compositeDecoder.decodeStringElement(descriptor, 3)
            val decodedClickBrowser = compositeDecoder.decodeIntElement(descriptor, 4)
            val decodedSecure = compositeDecoder.decodeIntElement(descriptor, 5)
            val decodedSsai = compositeDecoder.decodeIntElement(descriptor, 6)
            id = decodedId
            tagId = decodedTagId
            bidFloor = decodedBidFloor
            bidFloorCur = decodedBidFloorCur
            clickBrowser = decodedClickBrowser
            secure = decodedSecure
            ssai = decodedSsai
            exp = compositeDecoder.decodeIntElement(descriptor, 7)
            seenMask = 255
        } else {
            // Defaults stand only until their key arrives. A missing key keeps its bit clear and
            // is rejected before construction.
            var readId: String? = null
            var readTagId: String? = null
            var readBidFloor = 0.0
            var readBidFloorCur: String? = null
            var readClickBrowser = 0
            var readSecure = 0
            var readSsai = 0
            var readExp = 0
            var reading = true
            var seen = 0
            while (reading) {
                // Index -1 ends the loop, and any index outside 0..7 throws UnknownFieldException.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> reading = false
                    0 -> {
                        readId = compositeDecoder.decodeStringElement(descriptor, 0)
                        // The bit for index i is 2^i, so bidfloor (2) sets 4 and exp (7) sets 128.
                        // Repeating a key overwrites its value.
                        seen = seen or 1
                    }
                    1 -> {
                        readTagId = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        readBidFloor = compositeDecoder.decodeDoubleElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        readBidFloorCur = compositeDecoder.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        readClickBrowser = compositeDecoder.decodeIntElement(descriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        readSecure = compositeDecoder.decodeIntElement(descriptor, 5)
                        seen = seen or 32
                    }
                    6 -> {
                        readSsai = compositeDecoder.decodeIntElement(descriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        readExp = compositeDecoder.decodeIntElement(descriptor, 7)
                        seen = seen or 128
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            seenMask = seen
            id = readId
            clickBrowser = readClickBrowser
            secure = readSecure
            ssai = readSsai
            exp = readExp
            tagId = readTagId
            bidFloor = readBidFloor
            bidFloorCur = readBidFloorCur
        }
        compositeDecoder.endStructure(descriptor)
        // Every element is required
        if ((seenMask and 255) != 255) {
            // For example, input missing only tagid gives seen = 253, and 253 and 255 is not 255,
            // so decoding fails here.
            throwMissingFieldException(seenMask, 255, descriptor)
        }
        // The check guarantees that id, tagId and bidFloorCur were decoded, so the !! assertions
        // cannot fail.
        return InterstitialImpression(id!!, tagId!!, bidFloor, bidFloorCur!!, clickBrowser, secure, ssai, exp)
    }

    /**
     * Field encoding is done by InterstitialImpression's write$Self; only the structure bracketing
     * happens here.
     */
    override fun serialize(encoder: Encoder, value: InterstitialImpression) {
        val descriptor = InterstitialImpressionSerializer.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        InterstitialImpression.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
