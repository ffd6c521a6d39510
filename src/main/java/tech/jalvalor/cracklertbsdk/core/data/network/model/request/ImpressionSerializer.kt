/*
 * Converts Impression to and from a six-element structure: id, an optional nested banner, tagid, a
 * double bidfloor, bidfloorcur and displaymanagerver. The descriptor built in init fixes names and
 * indices. serialize passes the work to Impression.write$Self. deserialize reads the elements in
 * sequential or keyed order, recording each one in a bit mask. The banner element is handled by
 * BannerSerializer, nested inside this structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object ImpressionSerializer : GeneratedSerializer<Impression> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 6 must equal the addElement calls that follow.
        val pluginDescriptor =
            PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression", this, 6)
        pluginDescriptor.addElement("id", isOptional = false)
        // banner is the only element here marked optional.
        pluginDescriptor.addElement("banner", isOptional = true)
        pluginDescriptor.addElement("tagid", isOptional = false)
        pluginDescriptor.addElement("bidfloor", isOptional = false)
        pluginDescriptor.addElement("bidfloorcur", isOptional = false)
        pluginDescriptor.addElement("displaymanagerver", isOptional = false)
        descriptor = pluginDescriptor
    }

    override fun serialize(
        encoder: Encoder,
        value: Impression,
    ) {
        // The structure is opened here and closed after write$Self has written the fields.
        val structEncoder = encoder.beginStructure(descriptor)
        Impression.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Impression {
        val structDecoder = decoder.beginStructure(descriptor)
        var idValue: String? = null
        var bannerValue: Banner? = null
        var tagidValue: String? = null
        // bidfloor is a non-null Double, so it defaults to 0.0. An absent bidfloor can be told
        // apart from a real 0.0 only by bit 8 of the mask.
        var bidfloorValue = 0.0
        var bidfloorcurValue: String? = null
        var displaymanagerverValue: String? = null
        // Each bit marks an element that was read.
        var seenMask: Int
        // With sequential decoding all six elements are read in index order, and the mask is 63
        // (binary 111111).
        if (structDecoder.decodeSequentially()) {
            idValue = structDecoder.decodeStringElement(descriptor, 0)
            // banner is decoded as a nested nullable structure through BannerSerializer, starting
            // with no previous value.
            bannerValue = structDecoder.decodeNullableSerializableElement(descriptor, 1, BannerSerializer, null)
            tagidValue = structDecoder.decodeStringElement(descriptor, 2)
            bidfloorValue = structDecoder.decodeDoubleElement(descriptor, 3)
            bidfloorcurValue = structDecoder.decodeStringElement(descriptor, 4)
            displaymanagerverValue = structDecoder.decodeStringElement(descriptor, 5)
            seenMask = 63
        } else {
            seenMask = 0
            var keepLooping = true
            var index: Int
            // Elements arrive keyed in any order until DECODE_DONE. For example, input with id,
            // tagid and bidfloor only gives 1 or 4 or 8 = 13, and bannerValue, bidfloorcurValue
            // and displaymanagerverValue stay null.
            while (keepLooping) {
                index = structDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    keepLooping = false
                } else if (index == 0) {
                    idValue = structDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                } else if (index == 1) {
                    // The previous bannerValue is handed back to BannerSerializer when banner
                    // appears more than once in the input.
                    bannerValue = structDecoder.decodeNullableSerializableElement(descriptor, 1, BannerSerializer, bannerValue)
                    seenMask = seenMask or 2
                } else if (index == 2) {
                    tagidValue = structDecoder.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                } else if (index == 3) {
                    bidfloorValue = structDecoder.decodeDoubleElement(descriptor, 3)
                    seenMask = seenMask or 8
                } else if (index == 4) {
                    bidfloorcurValue = structDecoder.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 0x10
                } else if (index == 5) {
                    displaymanagerverValue = structDecoder.decodeStringElement(descriptor, 5)
                    seenMask = seenMask or 0x20
                } else {
                    // Any index above 5 throws UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // The constructor receives the mask first, then the six values in index order.
        return Impression(
            seenMask,
            idValue,
            bannerValue,
            tagidValue,
            bidfloorValue,
            bidfloorcurValue,
            displaymanagerverValue,
            null,
        )
    }

    /**
     * Entry 1 is the nullable BannerSerializer; the remaining order and types mirror the decode
     * branches.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            BannerSerializer.nullable,
            StringSerializer,
            DoubleSerializer,
            StringSerializer,
            StringSerializer,
        )
}
