/*
 * Supplies a media file's bitrate as the value to compare or sort by.
 */
package tech.jalvalor.cracklertbsdk.vast

object ValueSelector : (MediaFile) -> Any? {
    override fun invoke(mediaFile: MediaFile): Any? = mediaFile.bitrate
}
