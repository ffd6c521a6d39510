/*
 * Reads and writes an ItemListHolder as a structure with one optional element, "a", which is a
 * list of BidItem handled by BidItemSerializer. When the format allows it, deserialization reads
 * the element sequentially. Otherwise it loops over element indices until DECODE_DONE.
 * Serialization leaves field writing to the holder's write$Self. Both directions are bracketed by
 * beginStructure and endStructure.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ItemsWrapperSerializer : GeneratedSerializer<ItemListHolder> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.b2", this, 1).apply {
            addElement("a", isOptional = true)
        }

    /**
     * The serializers are listed in element-index order, so index 0 maps to the list of BidItem.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(
            BidItemSerializer
        )
    )

    override fun deserialize(decoder: Decoder): ItemListHolder {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var localData: MutableList<BidItem>? = null
        // In sequential mode the format supplies every element in order, so index 0 is read once
        // without a loop.
        if (composite.decodeSequentially()) {
            localData =
                composite.decodeSerializableElement(
                    descriptor,
                    0,
                    ListSerializer(
                        BidItemSerializer
                    ),
                    localData
                ) as MutableList<BidItem>
        } else {
            var continueLoop = true
            while (continueLoop) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        continueLoop = false
                    }

                    0 -> {
                        localData =
                            composite.decodeSerializableElement(
                                descriptor,
                                0,
                                ListSerializer(
                                    BidItemSerializer
                                ),
                                localData
                            ) as MutableList<BidItem>
                    }

                    else -> {
                        // Any index other than 0 or DECODE_DONE is a field the descriptor doesn't
                        // declare, so decoding stops here.
                        throw UnknownFieldException(
                            index
                        )
                    }
                }
            }
        }

        // endStructure runs only after all element reads, so the decoder can finish the structure.
        composite.endStructure(descriptor)
        // A missing optional element falls back to the holder's default value
        return if (localData != null) ItemListHolder(localData) else ItemListHolder()
    }

    override fun serialize(encoder: Encoder, value: ItemListHolder) {
        val composite = encoder.beginStructure(descriptor)
        ItemListHolder.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
