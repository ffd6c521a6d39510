/*
 * Hand-written kotlinx.serialization serializer that maps a CacheIndex to a structure with two
 * fields. Field "a" holds the ads list, encoded with SdkConfigSerializer, and field "b" holds the
 * networks list, encoded with AdUnitSerializer. serialize writes both fields in index order.
 * deserialize accepts them either in a fixed sequence or in whatever order the decoder reports.
 * The descriptor, childSerializers and both methods must agree on the same indices and element
 * serializers.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object BidsDataSerializer : GeneratedSerializer<CacheIndex> {

    /**
     * The element names "a" and "b" become the keys in name-based formats such as JSON, so
     * renaming them breaks decoding of earlier data.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.i1") {
            element("a", ListSerializer(SdkConfigSerializer).descriptor, isOptional = false)
            element("b", ListSerializer(AdUnitSerializer).descriptor, isOptional = false)
        }

    /**
     * Order must match the descriptor: index 0 for ads, index 1 for networks.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ListSerializer(SdkConfigSerializer),
            ListSerializer(AdUnitSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): CacheIndex {
        val composite = decoder.beginStructure(descriptor)
        var a: List<Any>? = null // Använd nullable för att stödja non-sequential decoding
        var b: List<Any>? = null

        // The decoder picks sequential mode only when it guarantees that elements arrive in
        // declaration order, so the fields are read by fixed index without asking for the next
        // one.
        if (composite.decodeSequentially()) {
            a = composite.decodeSerializableElement(descriptor, 0, ListSerializer(SdkConfigSerializer), a)
            b = composite.decodeSerializableElement(descriptor, 1, ListSerializer(AdUnitSerializer), b)
        } else {
            // Otherwise indices are read until DECODE_DONE, and any index other than 0 or 1 raises
            // UnknownFieldException.
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> a = composite.decodeSerializableElement(descriptor, 0, ListSerializer(SdkConfigSerializer), a)
                    1 -> b = composite.decodeSerializableElement(descriptor, 1, ListSerializer(AdUnitSerializer), b)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)
        // If either field never appeared in the input, the !! throws a NullPointerException
        // instead of producing a partial CacheIndex.
        return CacheIndex(a!!, b!!)
    }

    override fun serialize(encoder: Encoder, value: CacheIndex) {
        val composite = encoder.beginStructure(descriptor)
        // ads goes to element 0 and networks to element 1, matching the order deserialize reads.
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(SdkConfigSerializer), value.ads)
        composite.encodeSerializableElement(descriptor, 1, ListSerializer(AdUnitSerializer), value.networks)
        composite.endStructure(descriptor)
    }
}
