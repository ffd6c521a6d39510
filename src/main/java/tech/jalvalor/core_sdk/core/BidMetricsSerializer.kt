/*
 * Converts AdSettings2 to and from kotlinx.serialization encoders, with eight optional elements:
 * one string, three doubles, a boolean, a string and two ints. deserialize runs inside
 * decodeStructure. It reads the elements either in one fixed pass or index by index, records each
 * one read in a bit mask and passes the mask with the values to an AdSettings2 constructor.
 * serialize runs inside encodeStructure and hands the field writing to AdSettings2.write$Self.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object BidMetricsSerializer : GeneratedSerializer<AdSettings2> {
    /**
     * The serial names are the letters a to h, so the encoded keys do not match the local names.
     * Index 0, a, is read into adId, and index 7, h, into waitTimeout. All eight elements are
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.g1", this, 8).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
        addElement("d", true)
        addElement("e", true)
        addElement("f", true)
        addElement("g", true)
        addElement("h", true)
    }

    /**
     * Types in descriptor order: String, Double, Double, Double, Boolean, String, Int, Int. They
     * must match the decode calls in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Boolean.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): AdSettings2 {
        // decodeStructure opens the structure, runs this block and closes it after the block
        // returns. The block's last expression is the result.
        return decoder.decodeStructure(descriptor) {
            var shouldContinue = true
            var index = CompositeDecoder.DECODE_DONE
            // Bit mask of the elements read, handed to the serialization constructor
            var seen = 0
            // Locals for absent elements stay null, 0.0, false or 0, with their mask bits clear.
            var adId :String?= null
            var ecpm :Double= 0.0
            var ecpmFloor :Double = 0.0
            var minEcpm :Double = 0.0
            var degradation :Boolean= false
            var type :String?= null
            var loadTimeout :Int = 0
            var waitTimeout :Int = 0
            // Sequential formats supply all eight elements in index order, so the mask becomes
            // 0xFF, bits 0 to 7.
            if (decodeSequentially()) {
                adId = decodeStringElement(descriptor, 0)
                ecpm = decodeDoubleElement(descriptor, 1)
                ecpmFloor = decodeDoubleElement(descriptor, 2)
                minEcpm = decodeDoubleElement(descriptor, 3)
                degradation = decodeBooleanElement(descriptor, 4)
                type = decodeStringElement(descriptor, 5)
                loadTimeout = decodeIntElement(descriptor, 6)
                waitTimeout = decodeIntElement(descriptor, 7)
                seen = 0xFF
            } else {
                // Each index sets bit (1 shl index). If only a and g arrive, the mask is 0x1 or
                // 0x40 = 0x41. Any other index apart from DECODE_DONE throws
                // UnknownFieldException.
                while (shouldContinue) {
                    index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> shouldContinue = false
                        0 -> {
                            adId = decodeStringElement(descriptor, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            ecpm = decodeDoubleElement(descriptor, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            ecpmFloor = decodeDoubleElement(descriptor, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            minEcpm = decodeDoubleElement(descriptor, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            degradation = decodeBooleanElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            type = decodeStringElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            loadTimeout = decodeIntElement(descriptor, 6)
                            seen = seen or 0x40
                        }
                        7 -> {
                            waitTimeout = decodeIntElement(descriptor, 7)
                            seen = seen or 0x80
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The mask comes first, then the eight values in descriptor order, then a trailing
            // null.
            AdSettings2(seen, adId, ecpm, ecpmFloor, minEcpm, degradation, type, loadTimeout, waitTimeout, null)
        }
    }

    override fun serialize(encoder: Encoder, value: AdSettings2) {
        // encodeStructure opens and closes the structure around write$Self.
        encoder.encodeStructure(descriptor) {
            AdSettings2.`write$Self`(value, this, descriptor)
        }
    }
}
