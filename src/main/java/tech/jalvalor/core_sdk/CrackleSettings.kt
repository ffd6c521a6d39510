package tech.jalvalor.core_sdk

/** Settings the app gives the SDK before it loads ads; passed on to the adapters in InitConfig. */
object CrackleSettings {
    /**
     * null means the app has given no consent answer yet.
     */
    private var gdprConsent: Boolean? = null

    /** Base address of the SDK's config, stats, log and bid servers: the stand-in stubs/backend/server.py. */
    @JvmStatic
    var serverUrl = "http://localhost:8090"

    @JvmStatic
    fun getGdprConsent(): Boolean? = gdprConsent

    @JvmStatic
    fun setGdprConsent(consent: Boolean?) {
        gdprConsent = consent
    }
}
