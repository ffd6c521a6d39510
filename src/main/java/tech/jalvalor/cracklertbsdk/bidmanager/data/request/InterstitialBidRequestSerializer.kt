/*
 * Converts InterstitialBidRequest to and from any kotlinx.serialization format as a structure of
 * nine elements. The descriptor fixes each element's name and its index from 0 to 8, and
 * childSerializers lists the serializer for each index in the same order. Both deserialize and
 * serialize address elements through those indices. Decoding gathers each element into a local,
 * records which indices arrived in a bit mask, and passes the mask and the values to the
 * InterstitialBidRequest constructor, while encoding hands the per-field writes to
 * InterstitialBidRequest.`write$Self`.
 */
@file:OptIn(InternalSerializationApi::class)

package tech.jalvalor.cracklertbsdk.bidmanager.data.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpressionSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.App
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.AppSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Device
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.DeviceSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.RegulationSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.UserSerializer

object InterstitialBidRequestSerializer :
    GeneratedSerializer<InterstitialBidRequest> {
    /**
     * The count 9 must match the number of addElement calls below, and each element's position in
     * that list is the index that deserialize uses.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.cracklertbsdk.bidmanager.data.request.InterstitialBidRequest",
        this,
        9
    ).apply {
        // The false argument marks every element as non-optional in the descriptor; which elements
        // actually arrived is tracked separately by the mask in deserialize.
        addElement("device", false)
        addElement("user", false)
        addElement("imp", false)
        addElement("app", false)
        addElement("tmax", false)
        addElement("cur", false)
        addElement("regs", false)
        addElement("omidFlag", false)
        addElement("omidpv", false)
    }

    /**
     * Entry i serves descriptor element i, so reordering one list without the other would pair a
     * field with the wrong serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DeviceSerializer,
        UserSerializer,
        InterstitialImpressionSerializer,
        AppSerializer,
        Int.serializer(),
        String.serializer(),
        RegulationSerializer,
        Boolean.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): InterstitialBidRequest {
        val desc = descriptor
        // Every element read happens between this beginStructure and the endStructure call below.
        val input = decoder.beginStructure(desc)
        // Bit i is set once element i is decoded; for example, input holding only device and tmax
        // leaves 1 or 16 = 17.
        var fieldPresentFlag = 0

        // Temporary fields
        var device: Device? = null
        var user: User? = null
        var imp: InterstitialImpression? = null
        var app: App? = null
        // tmax and omidFlag start at 0 and false and keep those values if their element never
        // arrives.
        var tmax = 0
        var cur: String? = null
        var regs: Regulation? = null
        var omidFlag = false
        var omidpv: String? = null
        // A decoder that returns true here delivers every element once, in index order, so each
        // one is read directly without asking for an index.
        if (input.decodeSequentially()) {
            device = input.decodeSerializableElement(desc, 0, DeviceSerializer, null)
            user = input.decodeSerializableElement(desc, 1, UserSerializer, null)
            imp = input.decodeSerializableElement(desc, 2, InterstitialImpressionSerializer, null)
            app = input.decodeSerializableElement(desc, 3, AppSerializer, null)
            tmax = input.decodeIntElement(desc, 4)
            cur = input.decodeStringElement(desc, 5)
            regs = input.decodeSerializableElement(desc, 6, RegulationSerializer, null)
            omidFlag = input.decodeBooleanElement(desc, 7)
            omidpv = input.decodeStringElement(desc, 8)
            // All nine elements are present
            fieldPresentFlag = 511
        } else {
            // Otherwise the decoder names the next element in any order until it returns
            // DECODE_DONE.
            loopLabel@ while (true) {
                val idx: Int = input.decodeElementIndex(desc)
                // An index outside 0 to 8 falls to the else branch and raises
                // UnknownFieldException instead of being skipped.
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> break@loopLabel
                    0 -> {
                        // The current device is passed as the previous value, so a repeated device
                        // key is decoded with the earlier result available to its serializer.
                        device = input.decodeSerializableElement(
                            desc,
                            0,
                            DeviceSerializer,
                            device
                        )
                        // OR keeps the bits of earlier elements, and a repeated element just sets
                        // the same bit again.
                        fieldPresentFlag = fieldPresentFlag or (1 shl 0)
                    }

                    1 -> {
                        user = input.decodeSerializableElement(
                            desc,
                            1,
                            UserSerializer,
                            user
                        )
                        fieldPresentFlag = fieldPresentFlag or (1 shl 1)
                    }

                    2 -> {
                        imp = input.decodeSerializableElement(
                            desc,
                            2,
                            InterstitialImpressionSerializer,
                            imp
                        )
                        fieldPresentFlag = fieldPresentFlag or (1 shl 2)
                    }

                    3 -> {
                        app = input.decodeSerializableElement(
                            desc,
                            3,
                            AppSerializer,
                            app
                        )
                        fieldPresentFlag = fieldPresentFlag or (1 shl 3)
                    }

                    4 -> {
                        // A repeated primitive element overwrites the local, so the last
                        // occurrence wins.
                        tmax = input.decodeIntElement(desc, 4)
                        fieldPresentFlag = fieldPresentFlag or (1 shl 4)
                    }

                    5 -> {
                        cur = input.decodeStringElement(desc, 5)
                        fieldPresentFlag = fieldPresentFlag or (1 shl 5)
                    }

                    6 -> {
                        regs = input.decodeSerializableElement(
                            desc,
                            6,
                            RegulationSerializer,
                            regs
                        )
                        fieldPresentFlag = fieldPresentFlag or (1 shl 6)
                    }

                    7 -> {
                        omidFlag = input.decodeBooleanElement(desc, 7)
                        fieldPresentFlag = fieldPresentFlag or (1 shl 7)
                    }

                    8 -> {
                        omidpv = input.decodeStringElement(desc, 8)
                        fieldPresentFlag = fieldPresentFlag or (1 shl 8)
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        input.endStructure(desc)

        // The mask comes first, then the nine values in descriptor order, then null for the final
        // parameter.
        return InterstitialBidRequest(
            fieldPresentFlag,
            device,
            user,
            imp,
            app,
            tmax,
            cur,
            regs,
            omidFlag,
            omidpv,
            null
        )
    }

    /**
     * Mirrors deserialize by opening the structure, letting InterstitialBidRequest.`write$Self`
     * emit the elements against this descriptor, and then closing it.
     */
    override fun serialize(encoder: Encoder, value: InterstitialBidRequest) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        InterstitialBidRequest.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
