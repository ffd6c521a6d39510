/*
 * Converts ErrorLog to and from any kotlinx.serialization format as a structure of four required
 * string elements: bidId, appId, errMsg and dpName. The descriptor built once in init fixes each
 * element's name and index. serialize, deserialize and childSerializers all rely on that index
 * order, so adding or moving an element means changing all three together. Writing is handed to
 * ErrorLog.write$Self, while reading collects the four strings plus a presence mask and passes
 * them to the ErrorLog constructor.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object ErrorLogSerializer : GeneratedSerializer<ErrorLog> {
    override val descriptor: SerialDescriptor

    init {
        // The count 4 must equal the number of addElement calls below, and this object is passed
        // in as the serializer that owns the descriptor.
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog",
            this,
            4,
        )
        // Element indices follow call order, 0 to 3; none of the four is marked optional.
        pluginDescriptor.addElement("bidId", isOptional = false)
        pluginDescriptor.addElement("appId", isOptional = false)
        pluginDescriptor.addElement("errMsg", isOptional = false)
        pluginDescriptor.addElement("dpName", isOptional = false)
        descriptor = pluginDescriptor
    }

    override fun serialize(
        encoder: Encoder,
        value: ErrorLog,
    ) {
        // write$Self writes the elements into the open structure, and endStructure must follow to
        // close it.
        val structEncoder = encoder.beginStructure(descriptor)
        ErrorLog.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ErrorLog {
        val structDecoder = decoder.beginStructure(descriptor)
        var bidIdValue: String? = null
        var appIdValue: String? = null
        var errMsgValue: String? = null
        var dpNameValue: String? = null
        // Each bit marks an element that was read.
        var seenMask: Int
        // When the format reports sequential decoding, every element arrives in index order, so
        // all four are read in turn and the mask becomes 15, with all four bits set.
        if (structDecoder.decodeSequentially()) {
            bidIdValue = structDecoder.decodeStringElement(descriptor, 0)
            appIdValue = structDecoder.decodeStringElement(descriptor, 1)
            errMsgValue = structDecoder.decodeStringElement(descriptor, 2)
            dpNameValue = structDecoder.decodeStringElement(descriptor, 3)
            seenMask = 15
        } else {
            seenMask = 0
            var keepLooping = true
            var index: Int
            // Otherwise elements arrive by index in any order until DECODE_DONE, and a repeated
            // index overwrites the earlier value. For example, input holding only bidId and errMsg
            // leaves seenMask at 1 or 4 = 5, with appIdValue and dpNameValue still null.
            while (keepLooping) {
                index = structDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    keepLooping = false
                } else if (index == 0) {
                    bidIdValue = structDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                } else if (index == 1) {
                    appIdValue = structDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                } else if (index == 2) {
                    errMsgValue = structDecoder.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                } else if (index == 3) {
                    dpNameValue = structDecoder.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                } else {
                    // An index outside 0..3 throws instead of being skipped.
                    throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // The mask goes first, so the constructor receives both the values and a record of which
        // ones arrived.
        return ErrorLog(
            seenMask,
            bidIdValue,
            appIdValue,
            errMsgValue,
            dpNameValue,
            null,
        )
    }

    /**
     * The order must match element indices 0 to 3; none is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
}
