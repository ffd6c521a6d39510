/*
 * Converts SdkSettings to and from kotlinx.serialization formats through a 21-element descriptor
 * whose elements have one-letter serial names and are all optional. The companion builds one
 * shared instance and the descriptor that the class property, deserialize and serialize all read.
 * Decoding collects each element into a local variable and records which indexes arrived in a bit
 * mask. It then passes the mask and all the values to the SdkSettings serialization constructor.
 * Encoding hands element writing to SdkSettings.write$Self inside a begin/end structure pair. The
 * descriptor, childSerializers and the decode indexes must stay aligned, because index i means the
 * same element in each.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
class ConfigSerializer5 : GeneratedSerializer<SdkSettings> {
    /**
     * Returns the companion's single descriptor, so every instance reports the same element
     * layout.
     */
    override val descriptor: SerialDescriptor
        get() = ConfigSerializer5.descriptor

    /**
     * Position i holds the serializer for element i of the descriptor: index 1 is a list whose
     * items use ConfigSerializer4.instance, and indexes 3 and 19 are lists of strings. Changing
     * one entry without the matching decode branch and descriptor element breaks the format.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            ArrayListSerializer(ConfigSerializer4.instance),
            LongSerializer,
            ArrayListSerializer(StringSerializer),
            LongSerializer,
            BooleanSerializer,
            BooleanSerializer,
            DoubleSerializer,
            IntSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            DoubleSerializer,
            ArrayListSerializer(StringSerializer),
            BooleanSerializer
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SdkSettings {
        val descriptor: SerialDescriptor = ConfigSerializer5.descriptor
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements present in the input
        var seenMask: Int = 0
        // Primitive elements start at zero or false and nullable ones at null. An element missing
        // from the input keeps this starting value, and its bit in seenMask stays clear.
        var fieldA: Boolean = false
        // Lists are held as Any? because the generic decodeSerializableElement returns them. They
        // are cast only when the result is built.
        var fieldB: Any? = null
        var fieldC: Long = 0L
        var fieldD: Any? = null
        var fieldE: Long = 0L
        var fieldF: Boolean = false
        var fieldG: Boolean = false
        var fieldH: Double = 0.0
        var fieldI: Int = 0
        var fieldJ: String? = null
        var fieldK: Int = 0
        var fieldL: Int = 0
        var fieldM: Boolean = false
        var fieldO: Boolean = false
        var fieldP: String? = null
        var fieldR: String? = null
        var fieldS: String? = null
        var fieldT: Int = 0
        var fieldU: Double = 0.0
        var fieldV: Any? = null
        var fieldW: Boolean = false

        // Formats that promise every element in descriptor order let the decoder skip index
        // lookups and read all 21 elements straight through.
        if (beginStructure.decodeSequentially()) {
            fieldA = beginStructure.decodeBooleanElement(descriptor, 0)
            // previousValue is null here because each element is read exactly once on this path.
            fieldB = beginStructure.decodeSerializableElement(descriptor, 1, ArrayListSerializer(ConfigSerializer4.instance), null)
            fieldC = beginStructure.decodeLongElement(descriptor, 2)
            fieldD = beginStructure.decodeSerializableElement(descriptor, 3, ArrayListSerializer(StringSerializer), null)
            fieldE = beginStructure.decodeLongElement(descriptor, 4)
            fieldF = beginStructure.decodeBooleanElement(descriptor, 5)
            fieldG = beginStructure.decodeBooleanElement(descriptor, 6)
            fieldH = beginStructure.decodeDoubleElement(descriptor, 7)
            fieldI = beginStructure.decodeIntElement(descriptor, 8)
            fieldJ = beginStructure.decodeStringElement(descriptor, 9)
            fieldK = beginStructure.decodeIntElement(descriptor, 10)
            fieldL = beginStructure.decodeIntElement(descriptor, 11)
            fieldM = beginStructure.decodeBooleanElement(descriptor, 12)
            fieldO = beginStructure.decodeBooleanElement(descriptor, 13)
            fieldP = beginStructure.decodeStringElement(descriptor, 14)
            fieldR = beginStructure.decodeStringElement(descriptor, 15)
            fieldS = beginStructure.decodeStringElement(descriptor, 16)
            fieldT = beginStructure.decodeIntElement(descriptor, 17)
            fieldU = beginStructure.decodeDoubleElement(descriptor, 18)
            fieldV = beginStructure.decodeSerializableElement(descriptor, 19, ArrayListSerializer(StringSerializer), null)
            fieldW = beginStructure.decodeBooleanElement(descriptor, 20)
            // 2097151 is 2^21 - 1, so all 21 presence bits are set, matching the elements that
            // were all read above.
            seenMask = 2097151
        } else {
            var reading: Boolean = true
            // Loops until decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE); elements
            // may arrive in any order, and some may be missing.
            while (reading) {
                val decodeElementIndex: Int = beginStructure.decodeElementIndex(descriptor)
                // Any index outside 0..20, other than -1, raises UnknownFieldException carrying
                // that index.
                when (decodeElementIndex) {
                    -1 -> reading = false
                    0 -> {
                        fieldA = beginStructure.decodeBooleanElement(descriptor, 0)
                        // Element i sets bit 1 shl i. For example, input holding only elements 0
                        // and 9 ends with seenMask = 1 or 512 = 513.
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        // The list decoded so far is passed back as previousValue, so a repeated
                        // key for element 1 is decoded with the earlier list available rather than
                        // null.
                        fieldB = beginStructure.decodeSerializableElement(descriptor, 1, ArrayListSerializer(ConfigSerializer4.instance), fieldB)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        fieldC = beginStructure.decodeLongElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        fieldD = beginStructure.decodeSerializableElement(descriptor, 3, ArrayListSerializer(StringSerializer), fieldD)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        fieldE = beginStructure.decodeLongElement(descriptor, 4)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        fieldF = beginStructure.decodeBooleanElement(descriptor, 5)
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        fieldG = beginStructure.decodeBooleanElement(descriptor, 6)
                        seenMask = seenMask or 64
                    }
                    7 -> {
                        fieldH = beginStructure.decodeDoubleElement(descriptor, 7)
                        seenMask = seenMask or 128
                    }
                    8 -> {
                        fieldI = beginStructure.decodeIntElement(descriptor, 8)
                        seenMask = seenMask or 256
                    }
                    9 -> {
                        fieldJ = beginStructure.decodeStringElement(descriptor, 9)
                        seenMask = seenMask or 512
                    }
                    10 -> {
                        fieldK = beginStructure.decodeIntElement(descriptor, 10)
                        seenMask = seenMask or 1024
                    }
                    11 -> {
                        fieldL = beginStructure.decodeIntElement(descriptor, 11)
                        seenMask = seenMask or 2048
                    }
                    12 -> {
                        fieldM = beginStructure.decodeBooleanElement(descriptor, 12)
                        seenMask = seenMask or 4096
                    }
                    13 -> {
                        fieldO = beginStructure.decodeBooleanElement(descriptor, 13)
                        seenMask = seenMask or 8192
                    }
                    14 -> {
                        fieldP = beginStructure.decodeStringElement(descriptor, 14)
                        seenMask = seenMask or 16384
                    }
                    15 -> {
                        fieldR = beginStructure.decodeStringElement(descriptor, 15)
                        seenMask = seenMask or 32768
                    }
                    16 -> {
                        fieldS = beginStructure.decodeStringElement(descriptor, 16)
                        seenMask = seenMask or 65536
                    }
                    17 -> {
                        fieldT = beginStructure.decodeIntElement(descriptor, 17)
                        seenMask = seenMask or 131072
                    }
                    18 -> {
                        fieldU = beginStructure.decodeDoubleElement(descriptor, 18)
                        seenMask = seenMask or 262144
                    }
                    19 -> {
                        fieldV = beginStructure.decodeSerializableElement(descriptor, 19, ArrayListSerializer(StringSerializer), fieldV)
                        seenMask = seenMask or 524288
                    }
                    20 -> {
                        fieldW = beginStructure.decodeBooleanElement(descriptor, 20)
                        // Index 20 maps to bit 1048576 (2^20), the highest of the 21 bits.
                        seenMask = seenMask or 1048576
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        // Ends the structure only after the last element has been read, matching the
        // beginStructure call above.
        beginStructure.endStructure(descriptor)
        // Arguments follow the order of the serialization constructor: the presence mask first,
        // then the 21 values by descriptor index, then a null SerializationConstructorMarker. The
        // List<Nothing>? casts are unchecked and erased at runtime.
        return SdkSettings(
            seenMask,
            fieldA,
            fieldB as List<Nothing>?,
            fieldC,
            fieldD as List<Nothing>?,
            fieldE,
            fieldF,
            fieldG,
            fieldH,
            fieldI,
            fieldJ,
            fieldK,
            fieldL,
            fieldM,
            fieldO,
            fieldP,
            fieldR,
            fieldS,
            fieldT,
            fieldU,
            fieldV as List<Nothing>?,
            fieldW,
            null as SerializationConstructorMarker?
        )
    }

    override fun serialize(encoder: Encoder, value: SdkSettings) {
        val descriptor: SerialDescriptor = ConfigSerializer5.descriptor
        val beginStructure: CompositeEncoder = encoder.beginStructure(descriptor)
        // Element writing is left to SdkSettings.write$Self; this method only brackets it with
        // beginStructure and endStructure on the same descriptor.
        SdkSettings.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }

    companion object {
        /**
         * Declared before descriptor because the descriptor constructor receives this instance,
         * and companion properties initialize in declaration order.
         */
        val instance = ConfigSerializer5()

        /**
         * 21 is the element count. Each addElement call appends the next index, and the argument
         * true marks that element optional, so input may omit it.
         */
        val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.g3", instance, 21).apply {
            addElement("a", true)
            addElement("b", true)
            addElement("c", true)
            addElement("d", true)
            addElement("e", true)
            addElement("f", true)
            addElement("g", true)
            addElement("h", true)
            addElement("i", true)
            addElement("j", true)
            addElement("k", true)
            addElement("l", true)
            addElement("m", true)
            // The names skip n and q, so serial name o is index 13, not 14; the index always
            // follows the position in this list.
            addElement("o", true)
            addElement("p", true)
            addElement("r", true)
            addElement("s", true)
            addElement("t", true)
            addElement("u", true)
            addElement("v", true)
            addElement("w", true)
        }
    }
}
