package tech.jalvalor.core_sdk

/** Settings the app gives the SDK before it loads ads; passed on to the adapters in InitConfig. */
object CrackleSettings {
    private var gdprConsent: Boolean? = null

    @JvmStatic
    fun getGdprConsent(): Boolean? = gdprConsent

    @JvmStatic
    fun setGdprConsent(consent: Boolean?) {
        gdprConsent = consent
    }
}
