/*
 * Maps a MediaFile to its bitrate, returned untyped as Any?.
 */
package tech.jalvalor.cracklertbsdk.vast

object DurationSelector : (MediaFile) -> Any? {
    override fun invoke(mediaFile: MediaFile): Any? {
        return mediaFile.bitrate
    }
}
