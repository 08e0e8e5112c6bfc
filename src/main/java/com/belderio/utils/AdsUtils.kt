/*
 * Keeps all ad state in one process-wide object: the chosen network, one loaded interstitial per
 * network, the native ads and a call counter. init must run first, from an activity, because it
 * starts the AdMob SDK where needed and the first interstitial load. showInterstitial uses up the
 * loaded ad and asks for the next one once it closes or when none was ready, so at most one
 * interstitial is held. Callers pass their next step as a callback, and the flow continues inside
 * it.
 */
package com.belderio.utils

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.belderio.R
import com.belderio.activity.App
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Banners, interstitials and native ads; every callback runs whether or not an ad could be had.
 */
object AdsUtils {

    // Loaded native ads; the adapters show the first one
    val listNative = ArrayList<Any>()
    /**
     * Set only by a completed AdMob load and cleared as soon as it is shown, so null means nothing
     * is ready.
     */
    private var interstitial: InterstitialAd? = null
    /**
     * Built once and reused; its listener reloads the same object after each close.
     */
    private var maxInterstitial: MaxInterstitialAd? = null
    /**
     * Pending callback for the AppLovin interstitial; the listener is attached once at creation
     * and cannot capture each caller's lambda, so the lambda waits here and is cleared after
     * running so a later close cannot repeat it.
     */
    private var onClosed: (() -> Unit)? = null
    /**
     * Counts showInterstitialWithCount calls from every activity for the life of the process.
     */
    private var count = 0

    // The setting ads_network: admob, or applovin for AppLovin MAX
    var network = App.instance.getString(R.string.ads_network)

    fun isAdmob() = network == "admob"

    fun isLoaded() = listNative.isNotEmpty()

    fun init(activity: Activity, callback: () -> Unit) {
        if (isAdmob()) {
            // initialize calls back when the SDK is ready, so on AdMob the callback and every load
            // wait for it.
            MobileAds.initialize(activity) {
                // Before the native load: the screens load a banner only while listNative is empty
                callback()
                loadInterstitial(activity)
                // Skips the request when a native ad is already held, so a second init in the same
                // process keeps the existing ad instead of adding one.
                if (!isLoaded()) {
                    AdLoader.Builder(activity, activity.getString(R.string.admob_native))
                        .forNativeAd { listNative.add(it) }.build().loadAd(AdRequest.Builder().build())
                }
            }
        } else {
            // On AppLovin the callback runs at once, and nothing here waits for that SDK.
            callback()
            loadInterstitial(activity)
        }
    }

    fun loadBanner(activity: Activity, container: ViewGroup) {
        if (isAdmob()) {
            // A new view on each call, added to the container before its load starts.
            val adView = AdView(activity)
            adView.adUnitId = activity.getString(R.string.admob_banner)
            container.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        } else {
            val adView = MaxAdView(activity.getString(R.string.applovin_banner), activity)
            // The MAX banner gets full width and the banner_height dimension in pixels as its
            // size.
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, activity.resources.getDimensionPixelSize(R.dimen.banner_height))
            adView.loadAd()
        }
    }

    private fun loadInterstitial(activity: Activity) {
        if (isAdmob()) {
            // Only a successful load stores the ad; a failed one leaves interstitial null, so
            // showInterstitial calls back at once.
            InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitial = ad
                    }
                })
        } else {
            // Object and listener are created only the first time; later calls just ask it to load
            // again.
            if (maxInterstitial == null) {
                val ad = MaxInterstitialAd(activity.getString(R.string.applovin_interstitial), activity)
                ad.setListener(object : MaxAdListener {
                    override fun onAdLoaded(maxAd: MaxAd) {}
                    override fun onAdDisplayed(maxAd: MaxAd) {}
                    override fun onAdClicked(maxAd: MaxAd) {}
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
                    // Both hiding and a failed display end the interstitial, so either one runs
                    // the pending callback and the same object loads its next ad.
                    override fun onAdHidden(maxAd: MaxAd) = closed()
                    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) = closed()
                    private fun closed() {
                        onClosed?.invoke()
                        onClosed = null
                        ad.loadAd()
                    }
                })
                maxInterstitial = ad
            }
            maxInterstitial!!.loadAd()
        }
    }

    // Calls back once the interstitial closes, or at once when none is loaded; then loads the next one
    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        // Copied into a local so the null check and the show use the same value.
        val ad = interstitial
        if (isAdmob() && ad != null) {
            // Cleared before showing so a second call during display cannot show the same ad; the
            // next load starts only after dismissal.
            interstitial = null
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    callback()
                    loadInterstitial(activity)
                }
            }
            ad.show(activity)
        } else if (!isAdmob() && maxInterstitial?.isReady == true) {
            onClosed = callback
            maxInterstitial!!.showAd()
        } else {
            // No ad ready: the caller continues at once and a new load is requested, so a later
            // call may find one.
            callback()
            loadInterstitial(activity)
        }
    }

    // The interstitial on every interstitial_every-th call
    fun showInterstitialWithCount(activity: Activity, callback: () -> Unit) {
        // The pre-increment makes the first call count 1; with interstitial_every = 3, calls 3, 6
        // and 9 go to showInterstitial and the rest call back directly, which gives the gap of
        // three that AdsTest checks. A value of 0 would throw.
        if (++count % activity.resources.getInteger(R.integer.interstitial_every) == 0) {
            showInterstitial(activity, callback)
        } else {
            callback()
        }
    }
}
