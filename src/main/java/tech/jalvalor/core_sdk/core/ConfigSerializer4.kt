/*
 * Turns AdUnitInfo into a structured kotlinx.serialization record of 42 optional elements and
 * back. The descriptor fixes each element's name and index, and childSerializers gives the
 * matching serializer for each index. deserialize reads whatever elements arrive into locals,
 * records which ones it saw in two bitmasks, then hands masks and values together to AdUnitInfo's
 * constructor. Writing goes the other way through AdUnitInfo.write$Self, framed by beginStructure
 * and endStructure. The file-wide suppression lets the code refer to kotlinx.serialization
 * declarations that are internal to that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Reads and writes AdUnitInfo under serial name "tech.jalvalor.core_sdk.core.g2". Element indices,
 * child serializers and the deserialize branches must all stay in the same order.
 */
object ConfigSerializer4 : GeneratedSerializer<AdUnitInfo> {
    /**
     * The third argument, 42, is the element count and must equal the number of addElement calls
     * below; passing this object as the generated serializer lets the descriptor take its element
     * descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.core_sdk.core.g2",
        ConfigSerializer4,
        42
    ).apply {
        // Each call appends the next index, starting at 0 for "a"; the true flag marks the element
        // optional, so input without it still decodes and only leaves its mask bit clear.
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
        addElement("n", true)
        addElement("o", true)
        addElement("p", true)
        addElement("q", true)
        addElement("r", true)
        addElement("s", true)
        addElement("t", true)
        addElement("u", true)
        addElement("v", true)
        addElement("w", true)
        addElement("x", true)
        // Index 24 is named "z", not "y", so from here on element names and alphabet positions no
        // longer line up; renaming any entry changes the key expected in encoded data.
        addElement("z", true)
        addElement("aa", true)
        addElement("ab", true)
        addElement("ac", true)
        addElement("ad", true)
        addElement("ae", true)
        addElement("af", true)
        addElement("ag", true)
        addElement("ah", true)
        addElement("ai", true)
        addElement("aj", true)
        addElement("ak", true)
        addElement("al", true)
        addElement("am", true)
        addElement("an", true)
        addElement("ao", true)
        addElement("ap", true)
        // Index 41, the last element; in deserialize it is tracked by bit 9 of seen1.
        addElement("aq", true)
    }

    /**
     * Position i of this array must be the serializer for element i of the descriptor; lists wrap
     * the element serializer in ArrayListSerializer, and any change here has to be matched by the
     * decode calls in deserialize, which use the same serializers by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, // a: String
            StringSerializer, // b: String
            StringSerializer, // c: String
            StringSerializer, // d: String
            StringSerializer, // e: String
            DoubleSerializer, // f: Double
            DoubleSerializer, // g: Double
            ArrayListSerializer(StringSerializer), // h: List<String>
            ArrayListSerializer(IntSerializer), // i: List<Int>
            IntSerializer, // j: Int
            IntSerializer, // k: Int
            IntSerializer, // l: Int
            IntSerializer, // m: Int
            StringSerializer, // n: String
            IntSerializer, // o: Int
            IntSerializer, // p: Int
            ArrayListSerializer(BidMetricsSerializer), // q: List<BidMetrics>
            IntSerializer, // r: Int
            IntSerializer, // s: Int
            IntSerializer, // t: Int
            BooleanSerializer, // u: Boolean
            IntSerializer,    // v: Int
            BooleanSerializer,    // w: Boolean
            StringSerializer,   // x: String
            IntSerializer, // z: Int
            DoubleSerializer,   // aa: Double
            DoubleSerializer,   // ab: Double
            DoubleSerializer,   // ac: Double
            DoubleSerializer,   // ad: Double
            DoubleSerializer,   // ae: Double
            StringSerializer,   // af: String
            IntSerializer, // ag: Int
            StringSerializer,   // ah: String
            IntSerializer, // ai: Int
            StringSerializer,   // aj: String
            IntSerializer, // ak: Int
            ArrayListSerializer(IntSerializer), // al: List<Int>
            ArrayListSerializer(DoubleSerializer), // am: List<Double>
            StringSerializer,   // an: String
            IntSerializer, // ao: Int
            StringSerializer,   // ap: String
            LongSerializer    // aq: Long
        )
    }

    /**
     * Reads one AdUnitInfo either by taking all 42 elements in fixed order when the format allows
     * it, or by an index-driven loop that accepts elements in any order and tolerates absent ones;
     * both paths end with endStructure and the same constructor call.
     */
    override fun deserialize(decoder: Decoder): AdUnitInfo {
        val descriptor = descriptor
        // Opens the nested structure; every element read below goes through this composite rather
        // than the outer decoder, and it is closed again after the last element.
        val composite = decoder.beginStructure(descriptor)
        // Bitmasks of the decoded elements: seen0 for elements 0-31, seen1 for elements 32-41
        var seen0 = 0
        var seen1 = 0
        // Starting values for all 42 locals; a local keeps its start value when its element is
        // absent, and that value still goes to the constructor together with the masks that show
        // it was not read.
        var localA = ""
        var localB = ""
        var localC = ""
        var localD = ""
        var localE = ""
        // Numeric locals start at zero and booleans at false.
        var localF = 0.0
        var localG = 0.0
        // List locals start as null rather than empty; the loop passes this null as the previous
        // value the first time the list element is read.
        var localH: ArrayList<String>? = null
        var localI: ArrayList<Int>? = null
        var localJ = 0
        var localK = 0
        var localL = 0
        var localM = 0
        var localN = ""
        var localO = 0
        var localP = 0
        // Holds element q, decoded with ArrayListSerializer over BidMetricsSerializer at index 16.
        var localQ: ArrayList<BidMetrics>? = null
        var localR = 0
        var localS = 0
        var localT = 0
        var localU = false
        var localV = 0
        var localW = false
        var localX = ""
        // From here local names run one letter behind element names: localY holds element z (index
        // 24), localZ holds aa, and so on up to localAP holding aq (index 41).
        var localY = 0
        var localZ = 0.0
        var localAA = 0.0
        var localAB = 0.0
        var localAC = 0.0
        var localAD = 0.0
        var localAE = ""
        var localAF = 0
        var localAG = ""
        var localAH = 0
        var localAI = ""
        var localAJ = 0
        var localAK: ArrayList<Int>? = null
        var localAL: ArrayList<Double>? = null
        var localAM = ""
        var localAN = 0
        var localAO = ""
        var localAP = 0L

        // True when the format promises every element once, in index order, so no index has to be
        // asked for; each element is then read at its fixed index.
        if (composite.decodeSequentially()) {
            localA = composite.decodeStringElement(descriptor, 0)
            localB = composite.decodeStringElement(descriptor, 1)
            localC = composite.decodeStringElement(descriptor, 2)
            localD = composite.decodeStringElement(descriptor, 3)
            localE = composite.decodeStringElement(descriptor, 4)
            localF = composite.decodeDoubleElement(descriptor, 5)
            localG = composite.decodeDoubleElement(descriptor, 6)
            // No earlier list exists on this path, so the previous value is null.
            localH = composite.decodeSerializableElement(descriptor, 7, ArrayListSerializer(StringSerializer), null)
            localI = composite.decodeSerializableElement(descriptor, 8, ArrayListSerializer(IntSerializer), null)
            localJ = composite.decodeIntElement(descriptor, 9)
            localK = composite.decodeIntElement(descriptor, 10)
            localL = composite.decodeIntElement(descriptor, 11)
            localM = composite.decodeIntElement(descriptor, 12)
            localN = composite.decodeStringElement(descriptor, 13)
            localO = composite.decodeIntElement(descriptor, 14)
            localP = composite.decodeIntElement(descriptor, 15)
            localQ = composite.decodeSerializableElement(descriptor, 16, ArrayListSerializer(BidMetricsSerializer), null)
            localR = composite.decodeIntElement(descriptor, 17)
            localS = composite.decodeIntElement(descriptor, 18)
            localT = composite.decodeIntElement(descriptor, 19)
            localU = composite.decodeBooleanElement(descriptor, 20)
            localV = composite.decodeIntElement(descriptor, 21)
            localW = composite.decodeBooleanElement(descriptor, 22)
            localX = composite.decodeStringElement(descriptor, 23)
            localY = composite.decodeIntElement(descriptor, 24)
            localZ = composite.decodeDoubleElement(descriptor, 25)
            localAA = composite.decodeDoubleElement(descriptor, 26)
            localAB = composite.decodeDoubleElement(descriptor, 27)
            localAC = composite.decodeDoubleElement(descriptor, 28)
            localAD = composite.decodeDoubleElement(descriptor, 29)
            localAE = composite.decodeStringElement(descriptor, 30)
            localAF = composite.decodeIntElement(descriptor, 31)
            localAG = composite.decodeStringElement(descriptor, 32)
            localAH = composite.decodeIntElement(descriptor, 33)
            localAI = composite.decodeStringElement(descriptor, 34)
            localAJ = composite.decodeIntElement(descriptor, 35)
            localAK = composite.decodeSerializableElement(descriptor, 36, ArrayListSerializer(IntSerializer), null)
            localAL = composite.decodeSerializableElement(descriptor, 37, ArrayListSerializer(DoubleSerializer), null)
            localAM = composite.decodeStringElement(descriptor, 38)
            localAN = composite.decodeIntElement(descriptor, 39)
            localAO = composite.decodeStringElement(descriptor, 40)
            // Element 41 is the only Long, read with decodeLongElement to match LongSerializer at
            // the end of childSerializers.
            localAP = composite.decodeLongElement(descriptor, 41)
            // Every element was read, so all bits are set: -1 has all 32 bits of seen0 on, and
            // 1023 (2^10 - 1) sets bits 0 to 9 of seen1, one for each element 32 to 41.
            seen0 = -1
            seen1 = 1023
        } else {
            // Asks for the next element index until DECODE_DONE; elements may come in any order
            // and any may be missing, leaving that local at its start value and its bit clear.
            loop@ do {
                // Any index other than DECODE_DONE or 0 to 41 ends decoding with
                // UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        localA = composite.decodeStringElement(descriptor, 0)
                        // In seen0 the bit number equals the element index, e.g. element 5 sets 1
                        // shl 5 = 32.
                        seen0 = seen0 or (1 shl 0)
                    }
                    1 -> {
                        localB = composite.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or (1 shl 1)
                    }
                    2 -> {
                        localC = composite.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or (1 shl 2)
                    }
                    3 -> {
                        localD = composite.decodeStringElement(descriptor, 3)
                        seen0 = seen0 or (1 shl 3)
                    }
                    4 -> {
                        localE = composite.decodeStringElement(descriptor, 4)
                        seen0 = seen0 or (1 shl 4)
                    }
                    5 -> {
                        localF = composite.decodeDoubleElement(descriptor, 5)
                        seen0 = seen0 or (1 shl 5)
                    }
                    6 -> {
                        localG = composite.decodeDoubleElement(descriptor, 6)
                        seen0 = seen0 or (1 shl 6)
                    }
                    7 -> {
                        // The list read so far is passed as the previous value, so an element that
                        // appears twice is decoded with the first result available to the list
                        // serializer.
                        localH = composite.decodeSerializableElement(descriptor, 7, ArrayListSerializer(StringSerializer), localH)
                        seen0 = seen0 or (1 shl 7)
                    }
                    8 -> {
                        localI = composite.decodeSerializableElement(descriptor, 8, ArrayListSerializer(IntSerializer), localI)
                        seen0 = seen0 or (1 shl 8)
                    }
                    9 -> {
                        localJ = composite.decodeIntElement(descriptor, 9)
                        seen0 = seen0 or (1 shl 9)
                    }
                    10 -> {
                        localK = composite.decodeIntElement(descriptor, 10)
                        seen0 = seen0 or (1 shl 10)
                    }
                    11 -> {
                        localL = composite.decodeIntElement(descriptor, 11)
                        seen0 = seen0 or (1 shl 11)
                    }
                    12 -> {
                        localM = composite.decodeIntElement(descriptor, 12)
                        seen0 = seen0 or (1 shl 12)
                    }
                    13 -> {
                        localN = composite.decodeStringElement(descriptor, 13)
                        seen0 = seen0 or (1 shl 13)
                    }
                    14 -> {
                        localO = composite.decodeIntElement(descriptor, 14)
                        seen0 = seen0 or (1 shl 14)
                    }
                    15 -> {
                        localP = composite.decodeIntElement(descriptor, 15)
                        seen0 = seen0 or (1 shl 15)
                    }
                    16 -> {
                        localQ = composite.decodeSerializableElement(descriptor, 16, ArrayListSerializer(BidMetricsSerializer), localQ)
                        seen0 = seen0 or (1 shl 16)
                    }
                    17 -> {
                        localR = composite.decodeIntElement(descriptor, 17)
                        seen0 = seen0 or (1 shl 17)
                    }
                    18 -> {
                        localS = composite.decodeIntElement(descriptor, 18)
                        seen0 = seen0 or (1 shl 18)
                    }
                    19 -> {
                        localT = composite.decodeIntElement(descriptor, 19)
                        seen0 = seen0 or (1 shl 19)
                    }
                    20 -> {
                        localU = composite.decodeBooleanElement(descriptor, 20)
                        seen0 = seen0 or (1 shl 20)
                    }
                    21 -> {
                        localV = composite.decodeIntElement(descriptor, 21)
                        seen0 = seen0 or (1 shl 21)
                    }
                    22 -> {
                        localW = composite.decodeBooleanElement(descriptor, 22)
                        seen0 = seen0 or (1 shl 22)
                    }
                    23 -> {
                        localX = composite.decodeStringElement(descriptor, 23)
                        seen0 = seen0 or (1 shl 23)
                    }
                    24 -> {
                        localY = composite.decodeIntElement(descriptor, 24)
                        seen0 = seen0 or (1 shl 24)
                    }
                    25 -> {
                        localZ = composite.decodeDoubleElement(descriptor, 25)
                        seen0 = seen0 or (1 shl 25)
                    }
                    26 -> {
                        localAA = composite.decodeDoubleElement(descriptor, 26)
                        seen0 = seen0 or (1 shl 26)
                    }
                    27 -> {
                        localAB = composite.decodeDoubleElement(descriptor, 27)
                        seen0 = seen0 or (1 shl 27)
                    }
                    28 -> {
                        localAC = composite.decodeDoubleElement(descriptor, 28)
                        seen0 = seen0 or (1 shl 28)
                    }
                    29 -> {
                        localAD = composite.decodeDoubleElement(descriptor, 29)
                        seen0 = seen0 or (1 shl 29)
                    }
                    30 -> {
                        localAE = composite.decodeStringElement(descriptor, 30)
                        seen0 = seen0 or (1 shl 30)
                    }
                    31 -> {
                        localAF = composite.decodeIntElement(descriptor, 31)
                        // 1 shl 31 equals Int.MIN_VALUE, the sign bit, so once element 31 has been
                        // read seen0 is negative.
                        seen0 = seen0 or Int.MIN_VALUE
                    }
                    32 -> {
                        localAG = composite.decodeStringElement(descriptor, 32)
                        // seen1 starts over at bit 0: the bit is the index minus 32, so element 32
                        // sets 1 and element 41 sets 1 shl 9 = 512.
                        seen1 = seen1 or (1 shl 0)
                    }
                    33 -> {
                        localAH = composite.decodeIntElement(descriptor, 33)
                        seen1 = seen1 or (1 shl 1)
                    }
                    34 -> {
                        localAI = composite.decodeStringElement(descriptor, 34)
                        seen1 = seen1 or (1 shl 2)
                    }
                    35 -> {
                        localAJ = composite.decodeIntElement(descriptor, 35)
                        seen1 = seen1 or (1 shl 3)
                    }
                    36 -> {
                        localAK = composite.decodeSerializableElement(descriptor, 36, ArrayListSerializer(IntSerializer), localAK)
                        seen1 = seen1 or (1 shl 4)
                    }
                    37 -> {
                        localAL = composite.decodeSerializableElement(descriptor, 37, ArrayListSerializer(DoubleSerializer), localAL)
                        seen1 = seen1 or (1 shl 5)
                    }
                    38 -> {
                        localAM = composite.decodeStringElement(descriptor, 38)
                        seen1 = seen1 or (1 shl 6)
                    }
                    39 -> {
                        localAN = composite.decodeIntElement(descriptor, 39)
                        seen1 = seen1 or (1 shl 7)
                    }
                    40 -> {
                        localAO = composite.decodeStringElement(descriptor, 40)
                        seen1 = seen1 or (1 shl 8)
                    }
                    41 -> {
                        localAP = composite.decodeLongElement(descriptor, 41)
                        seen1 = seen1 or (1 shl 9)
                    }
                    else -> throw UnknownFieldException(index)
                }
            } while (true)
        }

        // Closes the structure opened by beginStructure before the result is built; it pairs with
        // that call on both the sequential and the loop path.
        composite.endStructure(descriptor)
        // Arguments are the two masks, then the values in element order 0 to 41, so the local name
        // shift noted above applies here too: localY goes in as element z.
        return AdUnitInfo(
            seen0,
            seen1,
            localA,
            localB,
            localC,
            localD,
            localE,
            localF,
            localG,
            localH,
            localI,
            localJ,
            localK,
            localL,
            localM,
            localN,
            localO,
            localP,
            localQ,
            localR,
            localS,
            localT,
            localU,
            localV,
            localW,
            localX,
            localY,
            localZ,
            localAA,
            localAB,
            localAC,
            localAD,
            localAE,
            localAF,
            localAG,
            localAH,
            localAI,
            localAJ,
            localAK,
            localAL,
            localAM,
            localAN,
            localAO,
            localAP,
            null
        )
    }

    /**
     * Opens a structure with the same descriptor, lets AdUnitInfo.write$Self write the fields into
     * it, then closes it; element names and indices come from the descriptor above.
     */
    override fun serialize(encoder: Encoder, value: AdUnitInfo) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        AdUnitInfo.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    /**
     * AdUnitInfo takes no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
