/*
 * Counts started activities through lifecycle callbacks registered on the App, and shows the held
 * app-open ad only when the count goes from zero to one. The first load starts in init, and each
 * later load starts only after a shown ad is dismissed, so at most one ad is held. The ad is
 * cleared before it is shown, so overlapping starts cannot reuse it.
 */
package com.belderio.widget

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.belderio.R
import com.belderio.activity.App
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * AdMob's app-open ad: shown when the app comes to the foreground, that is when its first activity
 * starts after all had stopped; then the next one is loaded.
 */
class BeeOpenAds(private val app: App) : Application.ActivityLifecycleCallbacks {

    private var ad: AppOpenAd? = null
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means none is
     * visible.
     */
    private var started = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
        load()
    }

    private fun load() {
        AppOpenAd.load(app, app.getString(R.string.admob_open), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    this@BeeOpenAds.ad = ad
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        val ad = ad
        // The post-increment tests the old count and raises it even when no ad is held. Example: A
        // starts (0 to 1, ad shown), A opens B (1 to 2, none shown), A stops (1), B stops (0), and
        // a later start shows the next ad if one has loaded.
        if (started++ == 0 && ad != null) {
            this.ad = null
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Dismissal is the only point where the next load starts.
                override fun onAdDismissedFullScreenContent() = load()
            }
            ad.show(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
