package tech.jalvalor.core_sdk.core

/**
 * Builds a partial key from a hardcoded character sequence.
 *
 * The method extracts a subset of characters from the predefined [rawChars],
 * skipping the first character and limiting length based on half the array size
 * plus two.
 *
 * The result is then concatenated with a fixed static suffix `"rzboqwtchmsadhvg8yn"`.
 *
 * @return A dynamic prefix concatenated with a hardcoded string to form a partial key.
 */
object PartialKeyBuilder {

    internal fun compose(): String {
        val rawChars = "avfjhgdmasplxkrzbiqnbpes".toCharArray()
        // The 24 characters give 24 / 2 + 2 = 14.
        val length = rawChars.size / 2 + 2
        val result = StringBuilder()
        // Index 0 is skipped, so 13 characters are taken: indices 1 to 13.
        for (i in 1 until length) {
            result.append(rawChars[i])
        }
        return result.toString() + "rzboqwtchmsadhvg8yn"
    }
}
