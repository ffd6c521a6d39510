/*
 * Reads and writes InHouseInfo as a structure of fifteen elements keyed a through o. Decoding
 * fills one local per element, records which ones arrived in a bitmask, and hands the values plus
 * the mask to the InHouseInfo constructor. Encoding opens the structure and leaves the element
 * writing to InHouseInfo.write$Self. The descriptor, childSerializers and the when branches in
 * deserialize all use the same index order, so a change to one must be mirrored in the others.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ParamsSerializer : GeneratedSerializer<InHouseInfo> {
    /**
     * Every element is marked optional, so a key absent from the input is not reported by this
     * serializer; it only leaves that element's bit in the mask clear.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h4", this, 15) {
        init {
            addElement("a", isOptional = true)
            addElement("b", isOptional = true)
            addElement("c", isOptional = true)
            addElement("d", isOptional = true)
            addElement("e", isOptional = true)
            addElement("f", isOptional = true)
            addElement("g", isOptional = true)
            addElement("h", isOptional = true)
            addElement("i", isOptional = true)
            addElement("j", isOptional = true)
            addElement("k", isOptional = true)
            addElement("l", isOptional = true)
            addElement("m", isOptional = true)
            addElement("n", isOptional = true)
            addElement("o", isOptional = true)
        }
    }
    
    /**
     * Element types by index are 0-5 String, 6-7 Int, 8-9 Long, 10 Double, 11-13 String and 14
     * Int, matching the decode calls in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
        Long.serializer(),
        Long.serializer(),
        Double.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): InHouseInfo {
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var seen = 0
        
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: String? = null
        var e: String? = null
        var f: String? = null
        // Primitive locals start at 0, 0L or 0.0, so an absent number cannot be told apart from a
        // decoded zero except through the mask.
        var g = 0
        var h = 0
        var i = 0L
        var j = 0L
        var k = 0.0
        var l: String? = null
        var m: String? = null
        var n: String? = null
        var o = 0
        
        // Formats that report sequential decoding supply every element in index order, so all
        // fifteen are read without asking for indices.
        if (composite.decodeSequentially()) {
            a = composite.decodeStringElement(descriptor, 0)
            b = composite.decodeStringElement(descriptor, 1)
            c = composite.decodeStringElement(descriptor, 2)
            d = composite.decodeStringElement(descriptor, 3)
            e = composite.decodeStringElement(descriptor, 4)
            f = composite.decodeStringElement(descriptor, 5)
            g = composite.decodeIntElement(descriptor, 6)
            h = composite.decodeIntElement(descriptor, 7)
            i = composite.decodeLongElement(descriptor, 8)
            j = composite.decodeLongElement(descriptor, 9)
            k = composite.decodeDoubleElement(descriptor, 10)
            l = composite.decodeStringElement(descriptor, 11)
            m = composite.decodeStringElement(descriptor, 12)
            n = composite.decodeStringElement(descriptor, 13)
            o = composite.decodeIntElement(descriptor, 14)
            // 0x7FFF sets bits 0 through 14, one bit per element.
            seen = 32767
        } else {
            // Starts at 0 only so the loop is entered; the first decodeElementIndex call replaces
            // it before it is used.
            var i_ = 0
            while (i_ != CompositeDecoder.DECODE_DONE) {
                // A repeated key overwrites the earlier value and leaves the mask unchanged, and
                // an index outside 0-14 throws UnknownFieldException; for input holding only b and
                // h, the mask ends as 2 or 0x80 = 0x82.
                i_ = composite.decodeElementIndex(descriptor)
                when (i_) {
                    0 -> { a = composite.decodeStringElement(descriptor, 0); seen = seen or 1 }
                    1 -> { b = composite.decodeStringElement(descriptor, 1); seen = seen or 2 }
                    2 -> { c = composite.decodeStringElement(descriptor, 2); seen = seen or 4 }
                    3 -> { d = composite.decodeStringElement(descriptor, 3); seen = seen or 8 }
                    4 -> { e = composite.decodeStringElement(descriptor, 4); seen = seen or 0x10 }
                    5 -> { f = composite.decodeStringElement(descriptor, 5); seen = seen or 0x20 }
                    6 -> { g = composite.decodeIntElement(descriptor, 6); seen = seen or 0x40 }
                    7 -> { h = composite.decodeIntElement(descriptor, 7); seen = seen or 0x80 }
                    8 -> { i = composite.decodeLongElement(descriptor, 8); seen = seen or 0x100 }
                    9 -> { j = composite.decodeLongElement(descriptor, 9); seen = seen or 0x200 }
                    10 -> { k = composite.decodeDoubleElement(descriptor, 10); seen = seen or 0x400 }
                    11 -> { l = composite.decodeStringElement(descriptor, 11); seen = seen or 0x800 }
                    12 -> { m = composite.decodeStringElement(descriptor, 12); seen = seen or 0x1000 }
                    13 -> { n = composite.decodeStringElement(descriptor, 13); seen = seen or 0x2000 }
                    14 -> { o = composite.decodeIntElement(descriptor, 14); seen = seen or 0x4000 }
                    CompositeDecoder.DECODE_DONE -> Unit
                    else -> throw UnknownFieldException(i_)
                }
            }
        }
        
        // Closes the structure opened at the start on both paths; it is skipped if a decode call
        // throws.
        composite.endStructure(descriptor)
        
        // Absent strings reach the constructor as null and absent numbers as zero, together with
        // the mask; the last argument is null on every call.
        return InHouseInfo(seen, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, null)
    }

    override fun serialize(encoder: Encoder, value: InHouseInfo) {
        val composite = encoder.beginStructure(descriptor)
        // InHouseInfo writes its own elements, using this descriptor so that the indices and keys
        // line up with deserialize.
        InHouseInfo.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
