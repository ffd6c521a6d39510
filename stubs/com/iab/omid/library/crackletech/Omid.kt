/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK for Android, partner build "crackletech",
 * com.iab.omid.library.crackletech), which no registry serves. The real SDK reports ad sessions to
 * the measurement scripts in the ad's WebView. This one keeps only the members the RTB SDK calls:
 * sessions and events are plain objects that record their state and measure nothing.
 */
package com.iab.omid.library.crackletech

object ScriptInjector {
    /** Puts the OM SDK JavaScript at the start of the ad's HTML, as the real injector does. */
    @JvmStatic
    fun injectScriptContentIntoHtml(scriptContent: String, html: String): String = "<script>$scriptContent</script>$html"
}

object Omid {
    private var active = false

    /** Starts the OM SDK for the app; the stand-in only records that it was started. */
    @JvmStatic
    fun activate(applicationContext: android.content.Context) { active = true }

    @JvmStatic
    fun isActive() = active
}
