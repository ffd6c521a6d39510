/*
 * Serializer for AdBatch with two required elements: "a" is a string and "b" is a list of
 * StringRecord. Deserialization reads either in a fixed order or through an index loop. It records
 * each element read in a bit mask and rejects input that lacks either element. Serialization
 * delegates to AdBatch.writeSelf.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object PayloadSerializer : GeneratedSerializer<AdBatch> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o4", this, 2).apply {
        addElement("a", false)
        addElement("b", false)
    }

    /**
     * The order must match the descriptor indices: 0 is the string, 1 is the list.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, ArrayListSerializer(StringRecordSerializer))

    override fun deserialize(decoder: Decoder): AdBatch {
        val descriptor = descriptor
        var text: String? = null
        var records: Any? = null
        // bit mask of the elements that were read
        var seen = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        var reading: Boolean
        // A sequential decoder supplies both elements in order, so the mask is set to 3 without
        // checks.
        if (compositeDecoder.decodeSequentially()) {
            text = compositeDecoder.decodeStringElement(descriptor, 0)
            records = compositeDecoder.decodeSerializableElement(descriptor, 1, ArrayListSerializer(StringRecordSerializer), null)
            seen = 3
        } else {
            reading = true
            do {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // -1 is the decoder's signal that no elements remain.
                if (index == -1) {
                    reading = false
                } else if (index == 0) {
                    text = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                } else if (index == 1) {
                    // Passing the earlier list as the previous value lets a repeated "b" build on
                    // what was already read.
                    records = compositeDecoder.decodeSerializableElement(descriptor, 1, ArrayListSerializer(StringRecordSerializer), records)
                    seen = seen or 2
                } else throw UnknownFieldException(index)
            } while (reading)
        }
        compositeDecoder.endStructure(descriptor)
        // Example: reading only "a" gives seen 1, 1 and 3 is 1, not 3, so "b" is reported missing.
        if (seen and 3 != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The non-null assertion and the cast rely on the mask check above.
        @Suppress("UNCHECKED_CAST")
        return AdBatch(text!!, records as List<StringRecord>)
    }

    override fun serialize(encoder: Encoder, value: AdBatch) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        AdBatch.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
