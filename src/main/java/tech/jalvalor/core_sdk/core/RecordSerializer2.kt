/*
 * Serializes and deserializes RecordPayload with kotlinx.serialization as a structure of 40
 * elements. Index 10 is a list handled by ArrayListSerializer(RecordSerializer), and every other
 * element is a String. deserialize gathers values into a 40-slot array and tracks which indices
 * arrived in two bit masks, then passes the masks and the values to the RecordPayload constructor.
 * serialize hands the field writing to RecordPayload.write$Self. The descriptor, childSerializers
 * and both decode branches must all treat index 10 as the list.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object RecordSerializer2 : GeneratedSerializer<RecordPayload> {
    
    /**
     * Element names do not follow the indices: index 0 is "1", index 1 is "3" and index 22 is
     * "25", so the names "2" and "24" never appear. The false argument marks each of the 40
     * elements as not optional.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o2", this, 40).apply { addElement("1", false)
        addElement("3", false)
        addElement("4", false)
        addElement("5", false)
        addElement("6", false)
        addElement("7", false)
        addElement("8", false)
        addElement("9", false)
        addElement("10", false)
        addElement("11", false)
        addElement("12", false)
        addElement("13", false)
        addElement("14", false)
        addElement("15", false)
        addElement("16", false)
        addElement("17", false)
        addElement("18", false)
        addElement("19", false)
        addElement("20", false)
        addElement("21", false)
        addElement("22", false)
        addElement("23", false)
        addElement("25", false)
        addElement("26", false)
        addElement("27", false)
        addElement("28", false)
        addElement("29", false)
        addElement("30", false)
        addElement("31", false)
        addElement("32", false)
        addElement("33", false)
        addElement("34", false)
        addElement("35", false)
        addElement("36", false)
        addElement("37", false)
        addElement("38", false)
        addElement("39", false)
        addElement("40", false)
        addElement("41", false)
        addElement("42", false) }
    
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot 10 gets the list serializer and the other 39 slots get StringSerializer, in the
        // same order as the descriptor's elements.
        return Array<KSerializer<*>>(40) { if (it == 10) ArrayListSerializer(RecordSerializer) else StringSerializer }
    }
    
    override fun deserialize(decoder: Decoder): RecordPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        val values: Array<Any?> = arrayOfNulls<Any?>(40)
        // Bit masks of decoded elements: 0..31 in seenLow, 32..39 in seenHigh
        var seenLow = 0
        var seenHigh = 0
        // When the format says elements arrive in declaration order with none missing, all 40 are
        // read straight through without index lookups.
        if (input.decodeSequentially()) {
            for (index in 0 until 40) { values[index] = if (index == 10) input.decodeSerializableElement(descriptor, index, ArrayListSerializer(RecordSerializer), null) else input.decodeStringElement(descriptor, index) }
            // -1 sets all 32 bits for indices 0..31, and 255 sets the low 8 bits for indices
            // 32..39, so every element is marked present.
            seenLow = -1
            seenHigh = 255
        } else {
            while (true) {
                // Returns the index of the next element, in any order, or -1
                // (CompositeDecoder.DECODE_DONE) once the structure ends.
                val index: Int = input.decodeElementIndex(descriptor)
                when (index) {
                    in  0 until  40 -> {
                        // Passing the earlier values[10] as the previous value lets a repeated
                        // list element be merged with what was already decoded. String elements
                        // are simply overwritten.
                        values[index] = if (index == 10) input.decodeSerializableElement(descriptor, 10, ArrayListSerializer(RecordSerializer), values[10] as List<Nothing>?) else input.decodeStringElement(descriptor, index)
                        // For example, index 5 sets bit 5 of seenLow (value 32), and index 35 sets
                        // bit 3 of seenHigh (value 8).
                        if (index < 32) seenLow = seenLow or (1 shl index) else seenHigh = seenHigh or (1 shl (index - 32))
                    }
                    -1 -> break
                    else -> throw UnknownFieldException(index) }
            }
        }
        input.endStructure(descriptor)
        // Slots that were never decoded stay null and pass through the nullable casts. The two
        // masks go first, so the constructor receives which indices were present.
        return RecordPayload(seenLow, seenHigh, values[0] as String?, values[1] as String?, values[2] as String?, values[3] as String?, values[4] as String?, values[5] as String?, values[6] as String?, values[7] as String?, values[8] as String?, values[9] as String?, values[10] as List<Nothing>?,
            values[11] as String?, values[12] as String?, values[13] as String?, values[14] as String?, values[15] as String?, values[16] as String?, values[17] as String?, values[18] as String?, values[19] as String?, values[20] as String?,
            values[21] as String?, values[22] as String?, values[23] as String?, values[24] as String?, values[25] as String?, values[26] as String?, values[27] as String?, values[28] as String?, values[29] as String?, values[30] as String?,
            values[31] as String?, values[32] as String?, values[33] as String?, values[34] as String?, values[35] as String?, values[36] as String?, values[37] as String?, values[38] as String?, values[39] as String?, null)
    }
    
    override fun serialize(encoder: Encoder, value: RecordPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Uses the same descriptor as deserialize, between beginStructure and endStructure.
        RecordPayload.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
    
}
