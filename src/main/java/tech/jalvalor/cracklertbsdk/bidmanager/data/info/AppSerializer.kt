/*
 * Converts App to and from a structure with one required string element, id. deserialize reads in
 * sequential or indexed mode, records in a bit mask whether id arrived, and throws a missing-field
 * error before building App if it did not; serialize writes id at index 0. The suppression lets
 * the file call the library-internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AppSerializer : KSerializer<App> {
    /**
     * Index 0 is id here, and both deserialize and serialize address the element by that index, so
     * they must change together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("tech.jalvalor.cracklertbsdk.bidmanager.data.info.App") {
            element("id", String.serializer().descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): App =
        decoder.decodeStructure(descriptor) {
            // One bit per decoded element; required elements that were not seen are reported below
            var seen = 0
            var id: String? = null
            // In sequential mode the single element is read directly, without asking the decoder
            // for indexes.
            if (decodeSequentially()) {
                id = decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            id = decodeStringElement(descriptor, 0)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Example: input without id leaves seen at 0, and 0 and 1 is 0, not 1, so a
            // missing-field exception is thrown.
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            // The !! cannot fail because the mask check above proves id was assigned.
            App(id = id!!)
        }

    override fun serialize(encoder: Encoder, value: App) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
        }
    }
}
