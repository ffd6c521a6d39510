package tech.jalvalor.core_sdk.core

import java.util.Locale

object CommonCharDeriver {
    internal fun compose(): String {
        // List of inputs
        val inputs = listOf(
            TextScrambler.compose(),
            CharCodeTable.compose(),
            PartialKeyBuilder.compose(),
            Base64Decoder.compose()
        )

        // Normalize: lowercase, trim, replace '1'→'i', '3'→'e', '8'→'b'
        fun normalize(input: String): String {
            // Digits are replaced before lowercasing. The replacements are already lowercase, so
            // the order does not change the result.
            return input
                .replace("1", "i")
                .replace("3", "e")
                .replace("8", "b")
                .trim()
                .lowercase(Locale.ROOT)
        }

        val normalized = inputs.map { normalize(it) }

        // Convert each string to a set of unique characters
        val sets = normalized.map { it.toSet() }

        // Intersect all sets to find common characters
        val common = sets.reduce { acc, set -> acc intersect set }

        // Keep only common characters that also appear in every raw input
        val commonOrdered = common.joinToString("").filter { c -> inputs.all { it.contains(c) } }

        // Fixed indices
        val indices = listOf(1, 2, 4, 5, 7, 10, 12, 11, 4, 2, 5, 6, 11, 12, 13, 6)

        // Safely extract characters at those indices
        val selectedChars = indices
            .filter { it < commonOrdered.length } // skip out-of-bound indices
            .mapNotNull { commonOrdered.getOrNull(it) }
            .map { it.lowercaseChar() }
            .map { it.toString().repeat(2) }
            .map { it.first() }

        return selectedChars.joinToString("")
    }
}
