/*
 * Reads and writes AdItem as a structure of thirteen String elements keyed a through m. Decoding
 * collects each element into a local and sets a bit per element read, then passes the values and
 * the mask to the AdItem constructor. Encoding writes every property explicitly in the same index
 * order. The descriptor, childSerializers, the decode branches and the encode calls must stay
 * aligned index by index, or a property would be written under one key and read back into another.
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
object StringRecordSerializer : GeneratedSerializer<AdItem> {
    /**
     * All thirteen elements are marked required, unlike the optional elements of ParamsSerializer;
     * deserialize passes the mask on without checking it itself.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o5", this, 13) {
        init {
            addElement("a", isOptional = false)
            addElement("b", isOptional = false)
            addElement("c", isOptional = false)
            addElement("d", isOptional = false)
            addElement("e", isOptional = false)
            addElement("f", isOptional = false)
            addElement("g", isOptional = false)
            addElement("h", isOptional = false)
            addElement("i", isOptional = false)
            addElement("j", isOptional = false)
            addElement("k", isOptional = false)
            addElement("l", isOptional = false)
            addElement("m", isOptional = false)
        }
    }
    
    /**
     * One String serializer per element, thirteen in all, matching the decodeStringElement calls
     * in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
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
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): AdItem {
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var seen = 0
        
        // Every local starts as null, so an element missing from the input reaches the AdItem
        // constructor as null with its bit clear.
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: String? = null
        var e: String? = null
        var f: String? = null
        var g: String? = null
        var h: String? = null
        var i: String? = null
        var j: String? = null
        var k: String? = null
        var l: String? = null
        var m: String? = null
        
        // With sequential decoding the format supplies all thirteen elements in index order, so no
        // indices are requested.
        if (composite.decodeSequentially()) {
            a = composite.decodeStringElement(descriptor, 0)
            b = composite.decodeStringElement(descriptor, 1)
            c = composite.decodeStringElement(descriptor, 2)
            d = composite.decodeStringElement(descriptor, 3)
            e = composite.decodeStringElement(descriptor, 4)
            f = composite.decodeStringElement(descriptor, 5)
            g = composite.decodeStringElement(descriptor, 6)
            h = composite.decodeStringElement(descriptor, 7)
            i = composite.decodeStringElement(descriptor, 8)
            j = composite.decodeStringElement(descriptor, 9)
            k = composite.decodeStringElement(descriptor, 10)
            l = composite.decodeStringElement(descriptor, 11)
            m = composite.decodeStringElement(descriptor, 12)
            // 0x1FFF sets bits 0 through 12, one bit per element.
            seen = 8191
        } else {
            // Starts at 0 only so the loop is entered; decodeElementIndex overwrites it before it
            // is used.
            var i_ = 0
            while (i_ != CompositeDecoder.DECODE_DONE) {
                // A repeated key overwrites the earlier value and its bit is already set, while an
                // index above 12 throws UnknownFieldException; input with all thirteen keys ends
                // with the same 0x1FFF as the sequential path.
                i_ = composite.decodeElementIndex(descriptor)
                when (i_) {
                    0 -> { a = composite.decodeStringElement(descriptor, 0); seen = seen or 1 }
                    1 -> { b = composite.decodeStringElement(descriptor, 1); seen = seen or 2 }
                    2 -> { c = composite.decodeStringElement(descriptor, 2); seen = seen or 4 }
                    3 -> { d = composite.decodeStringElement(descriptor, 3); seen = seen or 8 }
                    4 -> { e = composite.decodeStringElement(descriptor, 4); seen = seen or 0x10 }
                    5 -> { f = composite.decodeStringElement(descriptor, 5); seen = seen or 0x20 }
                    6 -> { g = composite.decodeStringElement(descriptor, 6); seen = seen or 0x40 }
                    7 -> { h = composite.decodeStringElement(descriptor, 7); seen = seen or 0x80 }
                    8 -> { i = composite.decodeStringElement(descriptor, 8); seen = seen or 0x100 }
                    9 -> { j = composite.decodeStringElement(descriptor, 9); seen = seen or 0x200 }
                    10 -> { k = composite.decodeStringElement(descriptor, 10); seen = seen or 0x400 }
                    11 -> { l = composite.decodeStringElement(descriptor, 11); seen = seen or 0x800 }
                    12 -> { m = composite.decodeStringElement(descriptor, 12); seen = seen or 0x1000 }
                    CompositeDecoder.DECODE_DONE -> Unit
                    else -> throw UnknownFieldException(i_)
                }
            }
        }
        
        // Runs on both paths once decoding finishes; an exception thrown earlier skips it.
        composite.endStructure(descriptor)
        
        // The values follow the mask in index order, and a trailing null comes last.
        return AdItem(seen, a, b, c, d, e, f, g, h, i, j, k, l, m, null)
    }

    override fun serialize(encoder: Encoder, value: AdItem) {
        val composite = encoder.beginStructure(descriptor)
        // This method writes all thirteen elements on every call, with none skipped; adId goes to
        // index 0 under key a.
        composite.encodeStringElement(descriptor, 0, value.adId)
        composite.encodeStringElement(descriptor, 1, value.title)
        composite.encodeStringElement(descriptor, 2, value.description)
        composite.encodeStringElement(descriptor, 3, value.callToAction)
        composite.encodeStringElement(descriptor, 4, value.iconUrl)
        composite.encodeStringElement(descriptor, 5, value.imageUrl)
        composite.encodeStringElement(descriptor, 6, value.clickUrl)
        composite.encodeStringElement(descriptor, 7, value.impressionUrl)
        composite.encodeStringElement(descriptor, 8, value.advertiser)
        composite.encodeStringElement(descriptor, 9, value.category)
        composite.encodeStringElement(descriptor, 10, value.language)
        composite.encodeStringElement(descriptor, 11, value.landingPage)
        // trackingToken, at index 12 under key m, is read back into the local m and passed as the
        // last value argument.
        composite.encodeStringElement(descriptor, 12, value.trackingToken)
        // Closes the structure opened by beginStructure; it is reached only if no encode call
        // threw.
        composite.endStructure(descriptor)
    }
}
