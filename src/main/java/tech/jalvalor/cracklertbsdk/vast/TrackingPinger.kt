/*
 * Fires tracking URLs in the background without waiting for or reporting results. Each URL has its
 * $TS placeholder replaced by the current time in milliseconds and is handed to a task launched in
 * a new IO coroutine scope. Error URLs first have [ERRORCODE] filled in and then go through the
 * List overload.
 */
package tech.jalvalor.cracklertbsdk.vast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TrackingPinger {

    fun pingUrls(urls: List<String>) {
        try {
            for (url in urls) {
                // Each URL reads the clock separately, so URLs in one call can carry different
                // timestamps.
                val challenge = System.currentTimeMillis().toString()
                val validateUrl = url.replace("\$TS", challenge)
                // The scope is detached and per URL. The surrounding try only covers building
                // URLs, not failures inside the task.
                CoroutineScope(Dispatchers.IO).launch {
                    ValidateUrlTask(validateUrl).run()
                }
            }
        } catch (_: Throwable) {}
    }

    fun pingImpressions(imps: List<Impression2>) {
        try {
            for (imp in imps) {
                val challenge = System.currentTimeMillis().toString()
                val validateUrl = imp.url.replace("\$TS", challenge)
                CoroutineScope(Dispatchers.IO).launch {
                    ProbeUrlTask(validateUrl).run()
                }
            }
        } catch (_: Throwable) {}
    }

    /**
     * Chosen only when the argument's static type is ArrayList. It differs from the List overload
     * only in running CheckUrlTask.
     */
    fun pingUrls(urls: ArrayList<String>) {
        try {
            for (url in urls) {
                val challenge = System.currentTimeMillis().toString()
                val validateUrl = url.replace("\$TS", challenge)
                CoroutineScope(Dispatchers.IO).launch {
                    CheckUrlTask(validateUrl).run()
                }
            }
        } catch (_: Throwable) {}
    }

    fun pingErrorUrls(urls: List<String>, errorCode: Int) {
        try {
            val normalizedUrls: MutableList<String> = ArrayList()
            for (url in urls) {
                val replaced = url.replace("[ERRORCODE]", errorCode.toString())
                normalizedUrls.add(replaced)
            }
            // normalizedUrls is typed MutableList, so this resolves to the List overload and
            // ValidateUrlTask, not the ArrayList one.
            pingUrls(normalizedUrls)
        } catch (_: Throwable) {}
    }

}
