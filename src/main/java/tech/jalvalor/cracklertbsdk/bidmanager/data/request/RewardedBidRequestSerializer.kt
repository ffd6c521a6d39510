/*
 * Reads and writes RewardedBidRequest as a nine-element kotlinx.serialization structure that
 * differs from the interstitial form only in the impression type. Element names and their indices
 * 0 to 8 come from the descriptor, and childSerializers supplies one serializer per index in the
 * same order. deserialize fills locals while building a bit mask of the indices it saw, then
 * passes both to the RewardedBidRequest constructor. serialize wraps
 * RewardedBidRequest.`write$Self` between the opening and closing of the structure.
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
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpressionSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.App
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.AppSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Device
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.DeviceSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.RegulationSerializer
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.UserSerializer

object RewardedBidRequestSerializer : GeneratedSerializer<RewardedBidRequest> {
    /**
     * The element count 9 has to agree with the nine addElement calls, and the order of those
     * calls defines the indices.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.cracklertbsdk.bidmanager.data.request.RewardedBidRequest",
        this,
        9
    ).apply {
        // Every element is declared non-optional; the decode mask, not the descriptor, records
        // which elements were actually present.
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
     * Entries are positional: index 2 is RewardedImpressionSerializer, tmax at 4 is an Int, cur
     * and omidpv are Strings, and omidFlag is a Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DeviceSerializer,
        UserSerializer,
        RewardedImpressionSerializer,
        AppSerializer,
        Int.serializer(),
        String.serializer(),
        RegulationSerializer,
        Boolean.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): RewardedBidRequest {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // Holds one bit per element index; for example, input with user, imp and cur gives 2 or 4
        // or 32 = 38.
        var fieldPresentFlag = 0

        // Temporary fields
        var device: Device? = null
        var user: User? = null
        var imp: RewardedImpression? = null
        var app: App? = null
        // tmax stays 0 and omidFlag stays false unless their elements are decoded.
        var tmax = 0
        var cur: String? = null
        var regs: Regulation? = null
        var omidFlag = false
        var omidpv: String? = null
        // When the decoder guarantees in-order, complete input, all nine elements are read
        // directly by index.
        if (input.decodeSequentially()) {
            // Null is the previous value here because each element is read only once on this path.
            device = input.decodeSerializableElement(desc, 0, DeviceSerializer, null)
            user = input.decodeSerializableElement(desc, 1, UserSerializer, null)
            imp = input.decodeSerializableElement(desc, 2, RewardedImpressionSerializer, null)
            app = input.decodeSerializableElement(desc, 3, AppSerializer, null)
            tmax = input.decodeIntElement(desc, 4)
            cur = input.decodeStringElement(desc, 5)
            regs = input.decodeSerializableElement(desc, 6, RegulationSerializer, null)
            omidFlag = input.decodeBooleanElement(desc, 7)
            omidpv = input.decodeStringElement(desc, 8)
            // All nine elements are present
            fieldPresentFlag = 511
        } else {
            // Otherwise elements are taken in whatever order the decoder reports them, and the
            // loop ends only on DECODE_DONE.
            loopLabel@ while (true) {
                val idx: Int = input.decodeElementIndex(desc)
                // An index the descriptor does not define goes to the else branch and raises
                // UnknownFieldException.
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> break@loopLabel
                    0 -> {
                        device = input.decodeSerializableElement(
                            desc,
                            0,
                            DeviceSerializer,
                            device
                        )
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

                    // The impression decoded so far is passed back in, so a duplicate imp key is
                    // decoded with the earlier value available to RewardedImpressionSerializer.
                    2 -> {
                        imp = input.decodeSerializableElement(
                            desc,
                            2,
                            RewardedImpressionSerializer,
                            imp
                        )
                        // Setting the bit with OR leaves the other recorded elements untouched.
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
                        // A repeated boolean or string element replaces the earlier value.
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
        // This is reached after either decoding path completes, and it closes the structure opened
        // above.
        input.endStructure(desc)

        // The argument order is the mask, the nine fields in index order, and then null as the
        // last argument.
        return RewardedBidRequest(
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
     * Encoding opens the structure, delegates every element write to
     * RewardedBidRequest.`write$Self` using this descriptor, and closes it again.
     */
    override fun serialize(encoder: Encoder, value: RewardedBidRequest) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        RewardedBidRequest.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
