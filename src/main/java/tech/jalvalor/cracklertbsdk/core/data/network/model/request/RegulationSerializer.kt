/*
 * Converts Regulation to and from a structure of four required elements: coppa and gdpr as ints,
 * gpp and us_privacy as strings. The descriptor built in init fixes names and indices, and
 * serialize hands writing to Regulation.write$Self. deserialize collects the values plus a mask of
 * the elements read and builds Regulation from them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object RegulationSerializer : GeneratedSerializer<Regulation> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 4 must match the addElement calls below.
        val pluginDescriptor =
            PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation", this, 4)
        pluginDescriptor.addElement("coppa", isOptional = false)
        pluginDescriptor.addElement("gdpr", isOptional = false)
        pluginDescriptor.addElement("gpp", isOptional = false)
        // The serial name us_privacy is what appears in the encoded data; the decoding code keeps
        // that value in usPrivacyValue.
        pluginDescriptor.addElement("us_privacy", isOptional = false)
        descriptor = pluginDescriptor
    }

    override fun serialize(
        encoder: Encoder,
        value: Regulation,
    ) {
        // Writing is delegated to Regulation.write$Self, and the structure must be closed
        // afterwards.
        val structEncoder = encoder.beginStructure(descriptor)
        Regulation.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Regulation {
        val structDecoder = decoder.beginStructure(descriptor)
        // coppa and gdpr start at 0, so when either is missing the mask is the only way to tell
        // that from an encoded 0.
        var coppaValue = 0
        var gdprValue = 0
        var gppValue: String? = null
        var usPrivacyValue: String? = null
        // Each bit marks an element that was read.
        var seenMask: Int
        // The sequential path reads all four elements in order and sets the mask to 15.
        if (structDecoder.decodeSequentially()) {
            coppaValue = structDecoder.decodeIntElement(descriptor, 0)
            gdprValue = structDecoder.decodeIntElement(descriptor, 1)
            gppValue = structDecoder.decodeStringElement(descriptor, 2)
            usPrivacyValue = structDecoder.decodeStringElement(descriptor, 3)
            seenMask = 15
        } else {
            seenMask = 0
            var keepLooping = true
            var index: Int
            // On the keyed path each index sets its bit. For example, input with only gdpr and
            // us_privacy gives 2 or 8 = 10, leaving coppaValue at 0 and gppValue null.
            while (keepLooping) {
                index = structDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    keepLooping = false
                } else if (index == 0) {
                    coppaValue = structDecoder.decodeIntElement(descriptor, 0)
                    seenMask = seenMask or 1
                } else if (index == 1) {
                    gdprValue = structDecoder.decodeIntElement(descriptor, 1)
                    seenMask = seenMask or 2
                } else if (index == 2) {
                    gppValue = structDecoder.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                } else if (index == 3) {
                    usPrivacyValue = structDecoder.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                } else {
                    // An index outside 0..3 throws UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // The mask comes first, followed by the four values in index order.
        return Regulation(
            seenMask,
            coppaValue,
            gdprValue,
            gppValue,
            usPrivacyValue,
            null,
        )
    }

    /**
     * The order must match the element indices: two ints, then two strings, none nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntSerializer,
            IntSerializer,
            StringSerializer,
            StringSerializer,
        )
}
