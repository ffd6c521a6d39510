/*
 * Converts Geo to and from a structure of eight elements, built in a fixed index order. lat and
 * lon are nullable floats; type, accuracy and lastfix are nullable ints; country is a string; zip
 * is a nullable string; utcoffset is a plain int. The descriptor in init, the decode branches and
 * childSerializers must all agree on this order and these types. Writing goes through
 * Geo.write$Self. Reading gathers the values and a bit mask of the elements seen, then builds Geo
 * from them.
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
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object GeoSerializer : GeneratedSerializer<Geo> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 8 must match the addElement calls below.
        val pluginDescriptor =
            PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo", this, 8)
        // Only country and utcoffset are marked required; the other six may be absent from the
        // input.
        pluginDescriptor.addElement("lat", isOptional = true)
        pluginDescriptor.addElement("lon", isOptional = true)
        pluginDescriptor.addElement("type", isOptional = true)
        pluginDescriptor.addElement("accuracy", isOptional = true)
        pluginDescriptor.addElement("lastfix", isOptional = true)
        pluginDescriptor.addElement("country", isOptional = false)
        pluginDescriptor.addElement("zip", isOptional = true)
        pluginDescriptor.addElement("utcoffset", isOptional = false)
        descriptor = pluginDescriptor
    }

    override fun serialize(
        encoder: Encoder,
        value: Geo,
    ) {
        // Serialization is delegated to Geo.write$Self between opening and closing the structure.
        val structEncoder = encoder.beginStructure(descriptor)
        Geo.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Geo {
        val structDecoder = decoder.beginStructure(descriptor)
        var latValue: Float? = null
        var lonValue: Float? = null
        var typeValue: Int? = null
        var accuracyValue: Int? = null
        var lastfixValue: Int? = null
        var countryValue: String? = null
        var zipValue: String? = null
        // utcoffset is a non-null Int, so it starts at 0. A missing utcoffset is therefore only
        // visible through bit 0x80 of the mask, not through its value.
        var utcoffsetValue = 0
        // Each bit marks an element that was read.
        var seenMask: Int
        // On the sequential path all eight elements are read in order, and the mask is 255, every
        // bit from 0x01 to 0x80. Nullable elements get null as their previous value here because
        // nothing has been read yet.
        if (structDecoder.decodeSequentially()) {
            latValue = structDecoder.decodeNullableSerializableElement(descriptor, 0, FloatSerializer, null)
            lonValue = structDecoder.decodeNullableSerializableElement(descriptor, 1, FloatSerializer, null)
            typeValue = structDecoder.decodeNullableSerializableElement(descriptor, 2, IntSerializer, null)
            accuracyValue = structDecoder.decodeNullableSerializableElement(descriptor, 3, IntSerializer, null)
            lastfixValue = structDecoder.decodeNullableSerializableElement(descriptor, 4, IntSerializer, null)
            countryValue = structDecoder.decodeStringElement(descriptor, 5)
            zipValue = structDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            utcoffsetValue = structDecoder.decodeIntElement(descriptor, 7)
            seenMask = 255
        } else {
            seenMask = 0
            var keepLooping = true
            var index: Int
            // On the keyed path each index sets one bit: 1, 2, 4, 8, 0x10, 0x20, 0x40, 0x80 for
            // indices 0 to 7. For example, input with only lat, country and utcoffset gives 1 or
            // 0x20 or 0x80 = 161, and the other nullable fields stay null.
            while (keepLooping) {
                index = structDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    keepLooping = false
                } else if (index == 0) {
                    // The current latValue is passed as the previous value, so a repeated key is
                    // decoded with the earlier result available; the returned value replaces it.
                    latValue = structDecoder.decodeNullableSerializableElement(descriptor, 0, FloatSerializer, latValue)
                    seenMask = seenMask or 1
                } else if (index == 1) {
                    lonValue = structDecoder.decodeNullableSerializableElement(descriptor, 1, FloatSerializer, lonValue)
                    seenMask = seenMask or 2
                } else if (index == 2) {
                    typeValue = structDecoder.decodeNullableSerializableElement(descriptor, 2, IntSerializer, typeValue)
                    seenMask = seenMask or 4
                } else if (index == 3) {
                    accuracyValue = structDecoder.decodeNullableSerializableElement(descriptor, 3, IntSerializer, accuracyValue)
                    seenMask = seenMask or 8
                } else if (index == 4) {
                    lastfixValue = structDecoder.decodeNullableSerializableElement(descriptor, 4, IntSerializer, lastfixValue)
                    seenMask = seenMask or 0x10
                } else if (index == 5) {
                    // country is decoded as a plain string element, not through a nullable
                    // serializer.
                    countryValue = structDecoder.decodeStringElement(descriptor, 5)
                    seenMask = seenMask or 0x20
                } else if (index == 6) {
                    zipValue = structDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, zipValue)
                    seenMask = seenMask or 0x40
                } else if (index == 7) {
                    utcoffsetValue = structDecoder.decodeIntElement(descriptor, 7)
                    seenMask = seenMask or 0x80
                } else {
                    // Any index outside 0..7 throws UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must run after the last element is read so the decoder can finish the
        // structure.
        structDecoder.endStructure(descriptor)
        // The mask comes before the values; absent elements are passed as null, or as 0 for
        // utcoffset.
        return Geo(
            seenMask,
            latValue,
            lonValue,
            typeValue,
            accuracyValue,
            lastfixValue,
            countryValue,
            zipValue,
            utcoffsetValue,
            null,
        )
    }

    /**
     * Entries follow element indices 0 to 7. The nullable wrappers mark which elements may hold
     * null, so index 5 (country) and index 7 (utcoffset) stay non-nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            FloatSerializer.nullable,
            FloatSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            IntSerializer,
        )
}
