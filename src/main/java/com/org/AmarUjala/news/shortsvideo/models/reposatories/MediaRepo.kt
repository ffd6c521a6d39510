/*
 * Supplies a fixed list of five sample shorts videos to callers as LiveData. getMediaData builds
 * an RxJava Observable that sends the whole list in one onNext and then completes. Its subscriber
 * copies that list into a new MutableLiveData. No scheduler is set, so the emission runs on the
 * calling thread before the method returns.
 */
package com.org.AmarUjala.news.shortsvideo.models.reposatories

import androidx.lifecycle.MutableLiveData
import com.org.AmarUjala.news.shortsvideo.models.MediaObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class MediaRepo {

    /**
     * Each call makes a new LiveData and a new stream, so callers never share one instance. The
     * subscriber sets value rather than postValue, and LiveData only allows that on the main
     * thread, so call this from there.
     */
    fun getMediaData(): MutableLiveData<List<MediaObject>> {
        val mediaData = MutableLiveData<List<MediaObject>>()

        // emits the sample video list once and passes it on through the livedata
        Observable.create<List<MediaObject>> {
            // All five items go out in a single emission as one list, so observers get the whole
            // list at once, not item by item. In Kotlin source the descriptions' \\n is a
            // backslash followed by n, not a line break.
            it.onNext(
                mutableListOf(
                    MediaObject(
                        "Big Buck Bunny",
                        "https://media.example/uploaded_videos/2023/07/10/1QiO2nJ.m3u8",
                        "https://www.gstatic.com/webp/gallery3/1.sm.png",
                        "Big Buck Bunny tells the story of a giant rabbit with a heart bigger than " +
                                "himself. When one sunny day three rodents rudely harass him, " +
                                "something snaps... and the rabbit ain't no bunny anymore! In " +
                                "the typical cartoon tradition he prepares the nasty rodents a " +
                                "comical revenge.\\n\\nLicensed under the Creative Commons " +
                                "Attribution license\\nhttp://www.bigbuckbunny.org"
                    ),
                    MediaObject(
                        "Elephant Dream",
                        "https://media.example/uploaded_videos/2023/07/10/1QiNYmZ.m3u8",
                        "https://www.gstatic.com/webp/gallery3/1.sm.png",
                        "The first Blender Open Movie from 2006"
                    ),


                    MediaObject(
                        "For Bigger Blazes",
                        "https://media.example/uploaded_videos/2023/07/17/1QllYYs.m3u8",
                        "https://www.gstatic.com/webp/gallery3/1.sm.png",
                        "HBO GO now works with Chromecast -- the easiest way to enjoy online" +
                                " video on your TV. For when you want to settle into your Iron " +
                                "Throne to watch the latest episodes. For $35.\\nLearn how to " +
                                "use Chromecast with HBO GO and more at google.com/chromecast."
                    ),
                    MediaObject(
                        "For Bigger Escape",
                        "https://media.example/uploaded_videos/2023/07/17/1QlmkBS.m3u8",
                        "https://www.gstatic.com/webp/gallery3/1.sm.png",
                        "Introducing Chromecast. The easiest way to enjoy online video and music" +
                                " on your TV—for when Batman's escapes aren't quite big enough. For" +
                                " $35. Learn how to use Chromecast with Google Play Movies and more" +
                                " at google.com/chromecast."
                    ),


                    MediaObject(
                        "For Bigger Fun",
                        "https://media.example/uploaded_videos/2023/07/17/1Qlmjh6.m3u8",
                        "https://www.gstatic.com/webp/gallery3/1.sm.png",
                        "Introducing Chromecast. The easiest way to enjoy online video and music " +
                                "on your TV. For $35.  Find out more at google.com/chromecast."
                    ),


                    )
            )
            // Completing right after the single emission ends the stream, so the subscriber gets
            // exactly one value.
            it.onComplete()
        }.subscribe { mediaData.value = it }.addTo(CompositeDisposable())

        // The subscription has already run synchronously, so the LiveData returned here already
        // holds the list.
        return mediaData
    }
}
