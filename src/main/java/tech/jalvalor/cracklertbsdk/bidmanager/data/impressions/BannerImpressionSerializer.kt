/*
 * Converts a BannerImpression to and from any kotlinx.serialization format as a structure of nine
 * required keys: id, banner, tagid, bidfloor, bidfloorcur, clickbrowser, secure, ssai and exp,
 * with the banner nested through BannerSerializer. The descriptor built once in init fixes each
 * key's index, and childSerializers, deserialize and serialize all follow that index order.
 * Decoding records which indexes arrived in a bitmask and rejects the input unless all nine bits
 * are set. Encoding hands the field writes to BannerImpression's write$Self between beginStructure
 * and endStructure.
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
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Banner
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.BannerSerializer

object BannerImpressionSerializer : GeneratedSerializer<BannerImpression> {
    override val descriptor: SerialDescriptor

    init {
        // The count 9 must equal the number of addElement calls below, and it sets the width of
        // the full mask 511 (2^9 - 1) that deserialize checks.
        val serialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.BannerImpression", this, 9)
        // The false flag marks each element as not optional, which is why deserialize demands
        // every key. Element indexes follow call order, so id is 0 and exp is 8.
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("banner", false)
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
     * Serializers are listed by element index, so BannerSerializer must stay at position 1 for
     * banner and DoubleSerializer at 3 for bidfloor. Reordering keys here without also reordering
     * them in init breaks that match.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer,
            BannerSerializer,
            StringSerializer,
            DoubleSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer)
    }

    override fun deserialize(decoder: Decoder): BannerImpression {
        var id: String?
        var banner: Any?
        var tagId: String?
        var bidFloor: Double
        var bidFloorCur: String?
        var clickBrowser: Int
        var secure: Int
        var ssai: Int
        var exp: Int
        var seenMask: Int
        val descriptor = BannerImpressionSerializer.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // When the format reports that elements come in declaration order with none missing, the
        // nine values are read straight by index and the mask is set to 511 without per-key
        // tracking.
        if (compositeDecoder.decodeSequentially()) {
            val decodedId = compositeDecoder.decodeStringElement(descriptor, 0)
            val decodedBanner = compositeDecoder.decodeSerializableElement(descriptor, 1, BannerSerializer, null)
            val decodedTagId = compositeDecoder.decodeStringElement(descriptor, 2)
            val decodedBidFloor = compositeDecoder.decodeDoubleElement(descriptor, 3)
            val decodedBidFloorCur = compositeDecoder.decodeStringElement(descriptor, 4)
            val decodedClickBrowser = compositeDecoder.decodeIntElement(descriptor, 5)
            val decodedSecure = compositeDecoder.decodeIntElement(descriptor, 6)
            val decodedSsai = compositeDecoder.decodeIntElement(descriptor, 7)
            id = decodedId
            banner = decodedBanner
            tagId = decodedTagId
            bidFloor = decodedBidFloor
            bidFloorCur = decodedBidFloorCur
            clickBrowser = decodedClickBrowser
            secure = decodedSecure
            ssai = decodedSsai
            exp = compositeDecoder.decodeIntElement(descriptor, 8)
            seenMask = 511
        } else {
            // These are placeholders only. The null and zero defaults never reach the constructor,
            // because any unset key leaves its bit clear and fails the mask check.
            var readId: String? = null
            var readBanner: Any? = null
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
                // Keys may come in any order; the decoder maps each one to its index, and -1
                // signals the end of the structure.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> reading = false
                    0 -> {
                        readId = compositeDecoder.decodeStringElement(descriptor, 0)
                        // Each index i sets bit 2^i, so tagid at index 2 sets 4. A repeated key
                        // overwrites the earlier value and sets the same bit again.
                        seen = seen or 1
                    }
                    1 -> {
                        // If the banner key repeats, the earlier banner is passed as the previous
                        // value instead of null.
                        readBanner = compositeDecoder.decodeSerializableElement(descriptor, 1, BannerSerializer, readBanner)
                        seen = seen or 2
                    }
                    2 -> {
                        readTagId = compositeDecoder.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        readBidFloor = compositeDecoder.decodeDoubleElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        readBidFloorCur = compositeDecoder.decodeStringElement(descriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        readClickBrowser = compositeDecoder.decodeIntElement(descriptor, 5)
                        seen = seen or 32
                    }
                    6 -> {
                        readSecure = compositeDecoder.decodeIntElement(descriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        readSsai = compositeDecoder.decodeIntElement(descriptor, 7)
                        seen = seen or 128
                    }
                    8 -> {
                        readExp = compositeDecoder.decodeIntElement(descriptor, 8)
                        seen = seen or 256
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            seenMask = seen
            banner = readBanner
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
        if ((seenMask and 511) != 511) {
            // For example, input lacking only exp yields seen = 255, and 255 and 511 = 255, which
            // is not 511, so this throws, with the mask showing which key is absent.
            throwMissingFieldException(seenMask, 511, descriptor)
        }
        // After the check, every string was set by decodeStringElement, so the !! assertions hold;
        // banner is held as Any? and cast back to Banner.
        return BannerImpression(id!!, banner as Banner, tagId!!, bidFloor, bidFloorCur!!, clickBrowser, secure, ssai, exp)
    }

    /**
     * Field writes live in BannerImpression's write$Self; this method only opens and closes the
     * structure around them.
     */
    override fun serialize(encoder: Encoder, value: BannerImpression) {
        val descriptor = BannerImpressionSerializer.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        BannerImpression.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
