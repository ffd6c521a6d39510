package tech.jalvalor.core_sdk.core

/**
 * Utility object that maps a list of character codes to their corresponding characters
 * and composes them into a single string.
 *
 * Example:
 * - Input codes: [120, 100, 104, ...]
 * - Output string: "xdhgfpsm..."
 */
object CharCodeTable {

    /**
     * Composes a string from a predefined list of character codes.
     * Each code is converted to its character.
     *
     * @return A [String] built by concatenating characters derived from ASCII codes.
     */
    internal fun compose(): String {
        // The table holds 32 codes, some of them repeated, so the result is 32 characters long and
        // contains repeated characters.
        val codes = listOf(
            120, 100, 104, 103, 102, 112, 115, 109,
            121, 114, 97, 106, 98, 111, 113, 108,
            116, 99, 119, 122, 118, 110, 107,
            97, 100, 104, 115, 118, 102, 106, 49, 109
        )
        // Each code becomes exactly one character, so the output length always equals the list
        // size.
        return codes.joinToString(separator = "") { it.toChar().toString() }
    }
}
