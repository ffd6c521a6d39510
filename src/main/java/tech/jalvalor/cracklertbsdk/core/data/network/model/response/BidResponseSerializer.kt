/*
 * Converts a bid response between a serialization format and BidResponse, mapping snake_case wire
 * names such as winner_price and rwd_url onto the class's properties. The descriptor fixes each
 * element's name and index, childSerializers lists their serializers in that same index order, and
 * deserialize and serialize both address elements by those indices. Decoding accepts elements
 * either in order or by index, records each one it sees in a bit mask, and throws if any of the 15
 * is missing. The file-level suppression lets the code call library members that are not public
 * outside the library, such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package tech.jalvalor.cracklertbsdk.core.data.network.model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BidResponseSerializer : GeneratedSerializer<BidResponse> {

    /**
     * The serial name is the full class name. The 15 passed here must equal the number of
     * addElement calls, and the order of those calls sets each element's index, which every when
     * branch and encode call below relies on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse",
            this,
            15).apply {
            // This is index 0, and its wire name winner_price fills price. The false flag marks an
            // element as not optional, and every element here uses it.
            addElement("winner_price", false)
            addElement("winner_ad_markup", false)
            addElement("winner_curr", false)
            addElement("winner_demand_partner", false)
            addElement("creative_width", false)
            addElement("creative_height", false)
            addElement("click_url", false)
            addElement("imp_url", false)
            addElement("q1_url", false)
            addElement("q2_url", false)
            addElement("q3_url", false)
            addElement("q4_url", false)
            // Index 12 is read into expiryTime, and index 13 on the next line is read into
            // logEnabled.
            addElement("exp_time", false)
            addElement("log_flag", false)
            // Index 14, the last one, is read into rewardedUrl.
            addElement("rwd_url", false)
        }

    /**
     * Returns one serializer per element in descriptor index order: Double for index 0, Int for
     * indices 4, 5, 12 and 13, and String for the rest. Reordering this array would break the
     * mapping between indices and types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Double.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer()
        )
    }

    /**
     * Reads elements into locals and records in bitMask0 which ones arrived. It then closes the
     * structure and throws if any of the 15 is missing before it builds the BidResponse.
     */
    override fun deserialize(decoder: Decoder): BidResponse {
        val dataInput = decoder.beginStructure(descriptor)
        // Primitive locals start at 0 or 0.0, which could also be real values. So only the bit
        // mask, not these defaults, shows whether a field was actually read.
        var price: Double = 0.0
        // String locals stay null until their element is decoded.
        var adm: String? = null
        var cur: String? = null
        var demandPartner: String? = null
        var creativeWidth: Int = 0
        var creativeHeight: Int = 0
        var clickTracker: String? = null
        var impressionTracker: String? = null
        var firstQuarterTracker: String? = null
        var secondQuarterTracker: String? = null
        var thirdQuarterTracker: String? = null
        var fourthQuarterTracker: String? = null
        var expiryTime: Int = 0
        var logEnabled: Int = 0
        var rewardedUrl: String? = null
        // Bit i is set once element i has been decoded, and bits 0 to 14 cover the 15 elements.
        var bitMask0: Int = 0
        // A true result means the decoder supplies every element in index order with none skipped.
        // The elements are then read straight through without asking for indices.
        if (dataInput.decodeSequentially()) {
            price = dataInput.decodeDoubleElement(descriptor, 0)
            adm = dataInput.decodeStringElement(descriptor, 1)
            cur = dataInput.decodeStringElement(descriptor, 2)
            demandPartner = dataInput.decodeStringElement(descriptor, 3)
            creativeWidth = dataInput.decodeIntElement(descriptor, 4)
            creativeHeight = dataInput.decodeIntElement(descriptor, 5)
            clickTracker = dataInput.decodeStringElement(descriptor, 6)
            impressionTracker = dataInput.decodeStringElement(descriptor, 7)
            firstQuarterTracker = dataInput.decodeStringElement(descriptor, 8)
            secondQuarterTracker = dataInput.decodeStringElement(descriptor, 9)
            thirdQuarterTracker = dataInput.decodeStringElement(descriptor, 10)
            fourthQuarterTracker = dataInput.decodeStringElement(descriptor, 11)
            expiryTime = dataInput.decodeIntElement(descriptor, 12)
            logEnabled = dataInput.decodeIntElement(descriptor, 13)
            rewardedUrl = dataInput.decodeStringElement(descriptor, 14)
            // 32767 is 2^15 - 1, which has bits 0 to 14 all set and marks every element as read.
            bitMask0 = 32767
        } else {
            // Asks the decoder for the next element index until it returns -1, the end of the
            // structure. In this path elements may arrive in any order.
            loop@ while (true) {
                // Any index outside -1 to 14 falls to the else branch and throws
                // UnknownFieldException. A repeated index overwrites the earlier value, and its
                // bit is already set.
                val index = dataInput.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        price = dataInput.decodeDoubleElement(descriptor, 0)
                        // For example, index 0 gives 1 shl 0 = 1 and index 5 below gives 1 shl 5 =
                        // 32. The % 32 keeps each shift within an Int's 32 bits.
                        bitMask0 = bitMask0 or ((0x1) shl (0 % 32))
                    }

                    1 -> {
                        adm = dataInput.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or ((0x1) shl (1 % 32))
                    }

                    2 -> {
                        cur = dataInput.decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or ((0x1) shl (2 % 32))
                    }

                    3 -> {
                        demandPartner = dataInput.decodeStringElement(descriptor, 3)
                        bitMask0 = bitMask0 or ((0x1) shl (3 % 32))
                    }

                    4 -> {
                        creativeWidth = dataInput.decodeIntElement(descriptor, 4)
                        bitMask0 = bitMask0 or ((0x1) shl (4 % 32))
                    }

                    5 -> {
                        creativeHeight = dataInput.decodeIntElement(descriptor, 5)
                        bitMask0 = bitMask0 or ((0x1) shl (5 % 32))
                    }

                    6 -> {
                        clickTracker = dataInput.decodeStringElement(descriptor, 6)
                        bitMask0 = bitMask0 or ((0x1) shl (6 % 32))
                    }

                    7 -> {
                        impressionTracker = dataInput.decodeStringElement(descriptor, 7)
                        bitMask0 = bitMask0 or ((0x1) shl (7 % 32))
                    }

                    8 -> {
                        firstQuarterTracker = dataInput.decodeStringElement(descriptor, 8)
                        bitMask0 = bitMask0 or ((0x1) shl (8 % 32))
                    }

                    9 -> {
                        secondQuarterTracker = dataInput.decodeStringElement(descriptor, 9)
                        bitMask0 = bitMask0 or ((0x1) shl (9 % 32))
                    }

                    10 -> {
                        thirdQuarterTracker = dataInput.decodeStringElement(descriptor, 10)
                        bitMask0 = bitMask0 or ((0x1) shl (10 % 32))
                    }

                    11 -> {
                        fourthQuarterTracker = dataInput.decodeStringElement(descriptor, 11)
                        bitMask0 = bitMask0 or ((0x1) shl (11 % 32))
                    }

                    12 -> {
                        expiryTime = dataInput.decodeIntElement(descriptor, 12)
                        bitMask0 = bitMask0 or ((0x1) shl (12 % 32))
                    }

                    13 -> {
                        logEnabled = dataInput.decodeIntElement(descriptor, 13)
                        bitMask0 = bitMask0 or ((0x1) shl (13 % 32))
                    }

                    14 -> {
                        rewardedUrl = dataInput.decodeStringElement(descriptor, 14)
                        // Index 14 sets 1 shl 14 = 16384, the highest bit in the mask.
                        bitMask0 = bitMask0 or ((0x1) shl (14 % 32))
                    }

                    else ->
                        throw UnknownFieldException(index)
                }
            }
        }
        // Ends the structure after the last element has been read, and the missing-field check
        // runs only after this call.
        dataInput.endStructure(descriptor)
        // All 15 fields are required
        if (32767 != (bitMask0 and 32767)) {
            // For example, input without rwd_url leaves bit 14 clear, so bitMask0 is 16383, and
            // 16383 and 32767 gives 16383, not 32767. The exception receives the actual mask, the
            // expected mask and the descriptor to identify the missing elements.
            throwMissingFieldException(bitMask0, 32767, descriptor)
        }
        // A String local is null only when its bit is unset, and in that case the check above has
        // already thrown. So none of these !! operators throws at this point.
        return BidResponse(
            price = price,
            adm = adm!!,
            cur = cur!!,
            demandPartner = demandPartner!!,
            creativeWidth = creativeWidth,
            creativeHeight = creativeHeight,
            clickTracker = clickTracker!!,
            impressionTracker = impressionTracker!!,
            firstQuarterTracker = firstQuarterTracker!!,
            secondQuarterTracker = secondQuarterTracker!!,
            thirdQuarterTracker = thirdQuarterTracker!!,
            fourthQuarterTracker = fourthQuarterTracker!!,
            expiryTime = expiryTime,
            logEnabled = logEnabled,
            rewardedUrl = rewardedUrl!!
        )
    }

    /**
     * Writes all 15 properties in index order under the descriptor's wire names. Every encoded
     * BidResponse therefore carries every field and passes the missing-field check in deserialize.
     */
    override fun serialize(encoder: Encoder, value: BidResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.price)
        output.encodeStringElement(descriptor, 1, value.adm)
        output.encodeStringElement(descriptor, 2, value.cur)
        output.encodeStringElement(descriptor, 3, value.demandPartner)
        output.encodeIntElement(descriptor, 4, value.creativeWidth)
        output.encodeIntElement(descriptor, 5, value.creativeHeight)
        output.encodeStringElement(descriptor, 6, value.clickTracker)
        output.encodeStringElement(descriptor, 7, value.impressionTracker)
        output.encodeStringElement(descriptor, 8, value.firstQuarterTracker)
        output.encodeStringElement(descriptor, 9, value.secondQuarterTracker)
        output.encodeStringElement(descriptor, 10, value.thirdQuarterTracker)
        output.encodeStringElement(descriptor, 11, value.fourthQuarterTracker)
        output.encodeIntElement(descriptor, 12, value.expiryTime)
        output.encodeIntElement(descriptor, 13, value.logEnabled)
        output.encodeStringElement(descriptor, 14, value.rewardedUrl)
        // Closes the structure opened by beginStructure, and every encode call must fall between
        // the two.
        output.endStructure(descriptor)
    }
}
