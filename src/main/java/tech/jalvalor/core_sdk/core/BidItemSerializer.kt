/*
 * Hand-written kotlinx.serialization serializer for BidItem under the serial name
 * "tech.jalvalor.core_sdk.core.b1". It maps BidItem's five properties to the short element names
 * "a" through "e". serialize writes the fields in index order. deserialize reads them either
 * sequentially, when the format allows it, or by element index, and records each field in a bit
 * mask so that a missing field raises an exception. descriptor and childSerializers must list the
 * same types in the same order, because element indexes tie them together.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BidItemSerializer : GeneratedSerializer<BidItem> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.b1") {
            element("a", String.serializer().descriptor)
            element("b", String.serializer().descriptor)
            element("c", String.serializer().descriptor)
            element("d", Double.serializer().descriptor)
            element("e", Long.serializer().descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Double.serializer(),
        Long.serializer(),
    )

    override fun deserialize(decoder: Decoder): BidItem {
        val dec = decoder.beginStructure(descriptor)
        // These are placeholder values; they are returned only after the mask check below confirms
        // that every field was actually decoded.
        var priceFloor = ""
        var bidder = ""
        var cpm = ""
        var price = 0.0
        var bidRequestId = 0L
        // Bit mask of decoded fields, with bit i for element i, so 31 (binary 11111) means all
        // five are present.
        var seen = 0
        if (dec.decodeSequentially()) {
            priceFloor = dec.decodeStringElement(descriptor, 0)
            bidder = dec.decodeStringElement(descriptor, 1)
            cpm = dec.decodeStringElement(descriptor, 2)
            price = dec.decodeDoubleElement(descriptor, 3)
            bidRequestId = dec.decodeLongElement(descriptor, 4)
            // Sequential mode decodes every element in order, so all five bits are set at once.
            seen = 31
        } else {
            while (true) {
                // Index mode accepts fields in any order; a repeated index overwrites the earlier
                // value and leaves its bit set.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        priceFloor = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        bidder = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        cpm = dec.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        price = dec.decodeDoubleElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        bidRequestId = dec.decodeLongElement(descriptor, 4)
                        seen = seen or 16
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // all five fields are required
        if ((seen and 31) != 31) throwMissingFieldException(seen, 31, descriptor)
        return BidItem(
            priceFloor = priceFloor,
            bidder = bidder,
            cpm = cpm,
            price = price,
            bidRequestId = bidRequestId
        )
    }

    override fun serialize(encoder: Encoder, value: BidItem) {
        val enc = encoder.beginStructure(descriptor)
        // All five elements are written unconditionally, in the same index order the descriptor
        // declares, which is the order deserialize's sequential branch reads them back.
        enc.encodeStringElement(descriptor, 0, value.priceFloor)
        enc.encodeStringElement(descriptor, 1, value.bidder)
        enc.encodeStringElement(descriptor, 2, value.cpm)
        enc.encodeDoubleElement(descriptor, 3, value.price)
        enc.encodeLongElement(descriptor, 4, value.bidRequestId)
        enc.endStructure(descriptor)
    }
}
