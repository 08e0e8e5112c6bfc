// Stand-in for GDPRDialog: local consent dialog, choice kept in SharedPreferences.
package com.michaelflisar.gdprdialog

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData

object GDPR {
    interface IGDPRCallback {
        fun onConsentInfoUpdate(consentState: GDPRConsentState, isNewState: Boolean)
        fun onConsentNeedsToBeRequested(data: GDPRPreperationData)
    }

    private var prefs: SharedPreferences? = null

    fun getInstance(): GDPR = this

    fun init(context: Context): GDPR = apply {
        prefs = context.applicationContext.getSharedPreferences("gdpr", Context.MODE_PRIVATE)
    }

    private fun prefs(c: Context) = prefs ?: init(c).prefs!!

    fun checkIfNeedsToBeShown(activity: AppCompatActivity, setup: GDPRSetup) {
        val cb = activity as IGDPRCallback
        val kept = prefs(activity).getString("consent", null)
        // The location is always UNDEFINED and no location check runs, whereas the library
        // determines it through the configured checks.
        if (kept == null) cb.onConsentNeedsToBeRequested(GDPRPreperationData(GDPRLocation.UNDEFINED))
        else cb.onConsentInfoUpdate(GDPRConsentState(GDPRConsent.valueOf(kept)), false)
    }

    fun showDialog(activity: AppCompatActivity, setup: GDPRSetup, location: GDPRLocation) {
        val cb = activity as IGDPRCallback
        fun pick(c: GDPRConsent) {
            prefs(activity).edit().putString("consent", c.name).apply()
            cb.onConsentInfoUpdate(GDPRConsentState(c), true)
        }
        // A plain AlertDialog stands in for the library's own consent dialog.
        val b = AlertDialog.Builder(activity).setTitle("Privacy")
            .setMessage("We use ads. See our privacy policy: ${setup.privacyPolicy}")
            .setCancelable(false)
            .setPositiveButton("Agree") { _, _ -> pick(GDPRConsent.PERSONAL_CONSENT) }
        if (setup.allowNoConsent) b.setNegativeButton("No consent") { _, _ -> pick(GDPRConsent.NO_CONSENT) }
        b.show()
    }
}
