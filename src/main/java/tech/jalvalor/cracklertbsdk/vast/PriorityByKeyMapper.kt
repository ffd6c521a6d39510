/*
 * Ranks a media file by its type in lookup; a type not in the map gets Int.MAX_VALUE, so with
 * {"video/mp4": 0} an mp4 file ranks 0.
 */
package tech.jalvalor.cracklertbsdk.vast

class PriorityByKeyMapper(private val lookup: Map<String?, Int>) : (MediaFile) -> Int {
    override fun invoke(mediaFile: MediaFile): Int {
        return lookup[mediaFile.type] ?: Int.MAX_VALUE
    }
}
