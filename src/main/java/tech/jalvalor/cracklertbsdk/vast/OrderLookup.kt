/*
 * Gives a media file the rank of its type in the order map; unlisted types get Int.MAX_VALUE and
 * sort last.
 */
package tech.jalvalor.cracklertbsdk.vast

class OrderLookup(private val order: LinkedHashMap<String, Int>) : (MediaFile) -> Int {
    override fun invoke(mediaFile: MediaFile): Int =
        order[mediaFile.type] ?: Int.MAX_VALUE
}
