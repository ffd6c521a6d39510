/*
 * Turns a ConfigRequest to and from any kotlinx.serialization format as a four-field structure:
 * strings keyed a, b and c, and a list keyed d whose items go through ConfigItemSerializer. The
 * descriptor fixes each element's name and index, and childSerializers, deserialize and serialize
 * all rely on those same indices, so adding or reordering an element means changing every one of
 * them together.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SdkEntrySerializer : GeneratedSerializer<ConfigRequest> {
    /**
     * Four elements, none optional, in the order that defines indices 0 to 3.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i5", this, 4).apply {
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
            addElement("d", false)
        }

    /**
     * Serializers by element index, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            ListSerializer(ConfigItemSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): ConfigRequest {
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: List<ConfigItem>? = null

        val dec = decoder.beginStructure(descriptor)
        // Formats that promise fields in declared order read all four directly; the others go
        // through the index loop below.
        if (dec.decodeSequentially()) {
            a = dec.decodeStringElement(descriptor, 0)
            b = dec.decodeStringElement(descriptor, 1)
            c = dec.decodeStringElement(descriptor, 2)
            d = dec.decodeSerializableElement(descriptor, 3, ListSerializer(ConfigItemSerializer), null)
        } else {
            loop@ while (true) {
                // Fields may arrive in any order; a repeated string key overwrites the earlier
                // value.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> a = dec.decodeStringElement(descriptor, index)
                    1 -> b = dec.decodeStringElement(descriptor, index)
                    2 -> c = dec.decodeStringElement(descriptor, index)
                    // Passing the current d lets the list serializer merge a repeated key into
                    // what was already read.
                    3 -> d = dec.decodeSerializableElement(descriptor, index, ListSerializer(ConfigItemSerializer), d)

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)

        // A field missing from the input leaves its variable null, so the !! throws instead of
        // building a partial request.
        return ConfigRequest(a!!, b!!, c!!, d!!)
    }

    /**
     * Writes the fields in index order 0 to 3, the same order the sequential read path expects.
     */
    override fun serialize(encoder: Encoder, value: ConfigRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.a)
        enc.encodeStringElement(descriptor, 1, value.b)
        enc.encodeStringElement(descriptor, 2, value.c)
        enc.encodeSerializableElement(descriptor, 3, ListSerializer(ConfigItemSerializer), value.d)
        enc.endStructure(descriptor)
    }
}
