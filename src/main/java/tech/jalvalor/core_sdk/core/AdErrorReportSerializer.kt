/*
 * Converts AdErrorReport to and from kotlinx.serialization encoders. A descriptor declares eleven
 * required string elements. deserialize reads them either in one fixed pass or index by index,
 * keeps a bit mask of the ones it read and passes that mask with the values to an AdErrorReport
 * constructor. serialize hands the element writing to AdErrorReport.write$Self. Both directions
 * open and close a structure on the same descriptor, and childSerializers gives one String
 * serializer per element in descriptor order.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object AdErrorReportSerializer : GeneratedSerializer<AdErrorReport> {
    /**
     * All eleven elements are added with optional set to false. Their order fixes the indexes 0 to
     * 10 used in deserialize and the bit each one sets in the mask, so it must stay in step with
     * childSerializers and write$Self.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i4", this, 11).apply {
        addElement("errorMsg", false)
        addElement("errorCode", false)
        addElement("adId", false)
        addElement("version", false)
        addElement("type", false)
        addElement("isGetDataPresent", false)
        addElement("userId", false)
        addElement("requestBody", false)
        addElement("requestHeaders", false)
        addElement("requestParams", false)
        addElement("requestEndpoint", false)
    }

    /**
     * Builds the report from whatever elements the input holds. An element that never appears
     * leaves its local null and its mask bit clear.
     */
    override fun deserialize(decoder: Decoder): AdErrorReport {
        // Bit mask of the elements read, handed to the serialization constructor
        var seen = 0
        var errorMsg: String? = null
        var errorCode: String? = null
        var adId: String? = null
        var version: String? = null
        var type: String? = null
        var isGetDataPresent: String? = null
        var userId: String? = null
        var requestBody: String? = null
        var requestHeaders: String? = null
        var requestParams: String? = null
        var requestEndpoint: String? = null

        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // When the format says it decodes sequentially, all eleven elements are read in index
        // order without asking for indexes, so every one must be present.
        if (input.decodeSequentially()) {
            errorMsg = input.decodeStringElement(descriptor, 0)
            errorCode = input.decodeStringElement(descriptor, 1)
            adId = input.decodeStringElement(descriptor, 2)
            version = input.decodeStringElement(descriptor, 3)
            type = input.decodeStringElement(descriptor, 4)
            isGetDataPresent = input.decodeStringElement(descriptor, 5)
            userId = input.decodeStringElement(descriptor, 6)
            requestBody = input.decodeStringElement(descriptor, 7)
            requestHeaders = input.decodeStringElement(descriptor, 8)
            requestParams = input.decodeStringElement(descriptor, 9)
            requestEndpoint = input.decodeStringElement(descriptor, 10)
            // 0x7FF has bits 0 through 10 set, one per element, so it marks all eleven as read.
            seen = 0x7FF
        } else {
            var flag = true
            var index: Int
            // Loops until decodeElementIndex returns DECODE_DONE. Each index reads its element and
            // sets bit (1 shl index), so index 4, type, sets 0x10. A repeated index overwrites the
            // earlier value and sets the same bit again.
            while (flag) {
                index = input.decodeElementIndex(descriptor)
                // Any index outside 0..10 other than DECODE_DONE throws UnknownFieldException,
                // which leaves the structure unfinished.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        errorMsg = input.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        errorCode = input.decodeStringElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        adId = input.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        version = input.decodeStringElement(descriptor, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        type = input.decodeStringElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        isGetDataPresent = input.decodeStringElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        userId = input.decodeStringElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        requestBody = input.decodeStringElement(descriptor, 7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        requestHeaders = input.decodeStringElement(descriptor, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        requestParams = input.decodeStringElement(descriptor, 9)
                        seen = seen or 0x200
                    }
                    10 -> {
                        requestEndpoint = input.decodeStringElement(descriptor, 10)
                        seen = seen or 0x400
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after the last element, whichever branch read it.
        input.endStructure(descriptor)

        // The mask comes first, then the eleven values in descriptor order, then a trailing null.
        return AdErrorReport(seen, errorMsg, errorCode, adId, version, type, isGetDataPresent, userId, requestBody, requestHeaders, requestParams, requestEndpoint, null)
    }

    /**
     * Encoding of every field is delegated to write$Self between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: AdErrorReport) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        AdErrorReport.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Eleven String serializers, matching the descriptor's element count and order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }
}
