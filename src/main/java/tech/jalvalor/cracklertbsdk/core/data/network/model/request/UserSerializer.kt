/*
 * Converts User to and from a structure of two required string elements, id and consent. The
 * descriptor built in init fixes their names and indices, and serialize delegates to
 * User.write$Self. deserialize reads both strings in sequential or keyed order and passes them to
 * the User constructor, along with a mask of which were seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object UserSerializer : GeneratedSerializer<User> {
    override val descriptor: SerialDescriptor

    init {
        // The element count 2 must match the addElement calls below.
        val pluginDescriptor =
            PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.User", this, 2)
        pluginDescriptor.addElement("id", isOptional = false)
        pluginDescriptor.addElement("consent", isOptional = false)
        descriptor = pluginDescriptor
    }

    override fun serialize(
        encoder: Encoder,
        value: User,
    ) {
        // Writing is handed to User.write$Self between beginStructure and endStructure.
        val structEncoder = encoder.beginStructure(descriptor)
        User.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): User {
        val structDecoder = decoder.beginStructure(descriptor)
        var idValue: String? = null
        var consentValue: String? = null
        // Each bit marks an element that was read.
        var seenMask: Int
        // On the sequential path both strings are read in order, and the mask is 3 (bits 1 and 2).
        if (structDecoder.decodeSequentially()) {
            idValue = structDecoder.decodeStringElement(descriptor, 0)
            consentValue = structDecoder.decodeStringElement(descriptor, 1)
            seenMask = 3
        } else {
            seenMask = 0
            var keepLooping = true
            var index: Int
            // On the keyed path indices come in any order until DECODE_DONE. For example, input
            // with only consent leaves the mask at 2 and idValue null.
            while (keepLooping) {
                index = structDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    keepLooping = false
                } else if (index == 0) {
                    idValue = structDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                } else if (index == 1) {
                    consentValue = structDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                } else {
                    // Any index other than 0 or 1 throws UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // The mask goes first, then id and consent in index order.
        return User(
            seenMask,
            idValue,
            consentValue,
            null,
        )
    }

    /**
     * Both entries are plain string serializers, in the same order as indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
        )
}
