package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdFormat

/**
 * A [Comparator] that sorts [AdFormat] instances by the position of their
 * labels in a list of labels. Formats whose labels appear earlier in the list
 * are considered "less than" formats whose labels appear later.
 * A label not present in the list gets the index -1 and therefore sorts first.
 *
 * @property order A list of SSP labels that defines the sorting order.
 */
class SspOrderComparator(
    val order: List<String>
) : Comparator<AdFormat> {

    /**
     * Compares two [AdFormat] instances by their labels' positions in the
     * `order` list.
     *
     * @param o The first [AdFormat] to compare.
     * @param o1 The second [AdFormat] to compare.
     * @return A negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second.
     */
    override fun compare(o: AdFormat, o1: AdFormat): Int {
        // A label missing from the list yields -1, so unknown SSPs sort before every listed one;
        // with orders ["a","b"], an unknown label compares as -1 < 0 and goes first.
        val p0Index = order.indexOfFirst { it == o.label }
        // Duplicate labels in the list resolve to their first position, so a later duplicate entry
        // never changes the ordering.
        val p1Index = order.indexOfFirst { it == o1.label }
        // Formats with equal indices, including two unknown labels, compare as equal, so a stable
        // sort keeps their incoming order.
        return p0Index compareTo p1Index
    }
}
