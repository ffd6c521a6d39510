package tech.jalvalor.core_sdk.core

/**
 * Provides utilities to scramble, normalize, and compose an
 * alphanumeric string based on structured transformations.
 *
 * Includes the following operations:
 *  - Splitting and concatenating halves of a string (rotation logic)
 *  - Reversing strings and flattening them to lowercase
 *  - Composing a final output using fixed transformation sequences
 */
object TextScrambler {

    /**
     * Splits the given string into two halves and swaps their order.
     *
     * For example:
     * `"abcdef"` → `"defabc"`
     *
     * @param s The input string.
     * @return The rotated string with halves swapped.
     */
    @JvmStatic
    fun swapHalves(s: String): String {
        // For odd lengths mid rounds down, so the second half is the longer one: "abcde" gives mid
        // 2 and the result "cdeab". An empty string stays empty.
        val mid = s.length / 2
        return s.substring(mid) + s.substring(0, mid)
    }

    /**
     * Reverses a string and converts it to lowercase.
     *
     * @param s The input string.
     * @return The reversed lowercase string.
     */
    @JvmStatic
    fun reverseNormalize(s: String): String {
        // Uppercasing then lowercasing still leaves the result in lowercase, so the casing of the
        // input never affects the output.
        return s.reversed().uppercase().lowercase()
    }

    /**
     * Composes a hardcoded string using a series of character sequences and transformations:
     * - Each segment is reversed, processed, and appended
     * - Results in a shuffled and standardized alphanumeric identifier
     *
     * @return A scrambled string.
     */
    internal fun compose(): String {
        // Every part ends with reverseNormalize, so any earlier uppercase calls change only case,
        // not which letters appear, and the final case is always lower.
        val part1 = reverseNormalize("wms1".uppercase().reversed())

        val part2 = reverseNormalize(
            swapHalves(listOf('a', 'u', 'q', 'z', 'b', 'v', 'd').joinToString("").uppercase())
        )

        val part3 = reverseNormalize(
            swapHalves(listOf('f', 'h', 'o').joinToString("").reversed())
        )

        val part4 = reverseNormalize(
            swapHalves(listOf('h', 'g', 'j', 's', 'y', 'k', 'a').joinToString("").uppercase())
        )

        val part5 = reverseNormalize(
            swapHalves(listOf('v', 'f', 'j', '3', 'd', 'p').joinToString("")).reversed()
        )

        val part6 = reverseNormalize(
            swapHalves(listOf('c', 'm', 'g', 'l', 'x').joinToString("")).uppercase()
        )

        // The output depends only on the literals above, so every call returns the same string.
        return part1 + part2 + part3 + part4 + part5 + part6
    }
}
