/*
 * Converts AdUnitConfig to and from kotlinx.serialization formats as a fixed structure of 25
 * required string elements named a through y. The descriptor, childSerializers, deserialize and
 * serialize all share one index order, so element i maps to the i-th constructor argument and
 * property. Decoding collects values into an array, records which indices arrived in a bitmask,
 * and rejects the input unless every element appeared.
 */
package tech.jalvalor.core_sdk.core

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AdUnitSerializer : GeneratedSerializer<AdUnitConfig> {

	/**
	 * Elements are registered in list order, so a name's position is its index; reordering this
	 * list changes which property each serialized name feeds.
	 */
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i3", this, 25).apply {
			listOf(
				"a", "b", "c", "d", "e", "f",
				"g", "h", "i", "j", "k", "l",
				"m", "n", "o", "p", "q", "r",
				"s", "t", "u", "v", "w", "x", "y"
			).forEach { name ->
				addElement(name, isOptional = false)
			}
		}

	override fun childSerializers(): Array<KSerializer<*>> {
		// All 25 elements are plain strings, so each slot uses StringSerializer.
		return Array<KSerializer<*>>(25) { StringSerializer }
	}

	override fun deserialize(decoder: Decoder): AdUnitConfig {
		val descriptor = descriptor
		val composite = decoder.beginStructure(descriptor)
		val values = arrayOfNulls<String>(25)
		// One bit per element; all 25 elements are required
		val allFields = 0x1FFFFFF
		var seen = 0

		// A sequential decoder supplies every element in declared order, so each index is read
		// once and the mask is filled without per-element checks.
		if (composite.decodeSequentially()) {
			for (i in 0 until 25) {
				values[i] = composite.decodeStringElement(descriptor, i)
			}
			seen = allFields
		} else {
			while (true) {
				val index = composite.decodeElementIndex(descriptor)
				if (index == CompositeDecoder.DECODE_DONE) break
				// An index outside 0..24 means the input named an element this descriptor lacks,
				// so decoding stops with UnknownFieldException.
				if (index !in 0 until 25) {
					throw UnknownFieldException(index)
				}
				values[index] = composite.decodeStringElement(descriptor, index)
				// A repeated element overwrites the earlier value and sets the same bit again.
				seen = seen or (1 shl index)
			}
		}

		composite.endStructure(descriptor)
		// Example: if only a and c arrived, seen is 0b101 = 5, which differs from 0x1FFFFFF, so
		// the missing-field exception reports the absent elements.
		if (seen != allFields) {
			throwMissingFieldException(seen, allFields, descriptor)
		}
		// The non-null assertions hold because reaching here means every index was written.
		return AdUnitConfig(
			values[0]!!,  values[1]!!,  values[2]!!,  values[3]!!,  values[4]!!,
			values[5]!!,  values[6]!!,  values[7]!!,  values[8]!!,  values[9]!!,
			values[10]!!, values[11]!!, values[12]!!, values[13]!!, values[14]!!,
			values[15]!!, values[16]!!, values[17]!!, values[18]!!, values[19]!!,
			values[20]!!, values[21]!!, values[22]!!, values[23]!!, values[24]!!
		)
	}

	override fun serialize(encoder: Encoder, value: AdUnitConfig) {
		val descriptor = descriptor
		val composite = encoder.beginStructure(descriptor)

		// The index passed with each property must match that property's position in the
		// descriptor's name list.
		composite.encodeStringElement(descriptor, 0,  value.a)
		composite.encodeStringElement(descriptor, 1,  value.b)
		composite.encodeStringElement(descriptor, 2,  value.c)
		composite.encodeStringElement(descriptor, 3,  value.d)
		composite.encodeStringElement(descriptor, 4,  value.e)
		composite.encodeStringElement(descriptor, 5,  value.f)
		composite.encodeStringElement(descriptor, 6,  value.g)
		composite.encodeStringElement(descriptor, 7,  value.h)
		composite.encodeStringElement(descriptor, 8,  value.i)
		composite.encodeStringElement(descriptor, 9,  value.j)
		composite.encodeStringElement(descriptor, 10, value.k)
		composite.encodeStringElement(descriptor, 11, value.l)
		composite.encodeStringElement(descriptor, 12, value.m)
		composite.encodeStringElement(descriptor, 13, value.n)
		composite.encodeStringElement(descriptor, 14, value.o)
		composite.encodeStringElement(descriptor, 15, value.p)
		composite.encodeStringElement(descriptor, 16, value.q)
		composite.encodeStringElement(descriptor, 17, value.r)
		composite.encodeStringElement(descriptor, 18, value.s)
		composite.encodeStringElement(descriptor, 19, value.t)
		composite.encodeStringElement(descriptor, 20, value.u)
		composite.encodeStringElement(descriptor, 21, value.v)
		composite.encodeStringElement(descriptor, 22, value.w)
		composite.encodeStringElement(descriptor, 23, value.x)
		composite.encodeStringElement(descriptor, 24, value.y)

		composite.endStructure(descriptor)
	}
}
