// Stand-in for GDPRDialog: setup, definitions and consent value types.
package com.michaelflisar.gdprdialog

class GDPRSetup(vararg val networks: String) {
    var privacyPolicy: String? = null
    var allowNoConsent = false

    fun withPrivacyPolicy(url: String) = apply { privacyPolicy = url }
    fun withAllowNoConsent(b: Boolean) = apply { allowNoConsent = b }
    /**
     * These setters ignore their arguments; in the library each one changes the dialog or its
     * location checks.
     */
    fun withPaidVersion(b: Boolean) = this
    fun withExplicitAgeConfirmation(b: Boolean) = this
    fun withCheckRequestLocation(vararg checks: GDPRLocationCheck) = this
    fun withBottomSheet(b: Boolean) = this
    fun withForceSelection(b: Boolean) = this
    fun withCustomDialogTheme(theme: Int) = this
    fun withShortQuestion(b: Boolean) = this
    fun withNoToolbarTheme(b: Boolean) = this
    fun withShowPaidOrFreeInfoText(b: Boolean) = this
}

object GDPRDefinitions {
    const val ADMOB = "AdMob"
}

enum class GDPRLocationCheck {
    TELEPHONY_MANAGER, TIMEZONE, LOCALE;

    companion object {
        @JvmField val DEFAULT = arrayOf(TELEPHONY_MANAGER, TIMEZONE, LOCALE)
    }
}

enum class GDPRLocation { UNDEFINED }

enum class GDPRConsent { NO_CONSENT, PERSONAL_CONSENT }

class GDPRConsentState(val consent: GDPRConsent)
