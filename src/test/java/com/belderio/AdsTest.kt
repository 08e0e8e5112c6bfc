/*
 * Runs the ad helpers under Robolectric against the activity that start returns: the interstitial
 * call counter, the AppLovin path with no loaded ad, and the generated native-ad binding. network
 * is a field on a shared object, so the AppLovin test puts it back in finally, keeping later tests
 * on AdMob.
 */
package com.belderio

import android.view.LayoutInflater
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.belderio.databinding.NativeTemplateSmallBinding
import com.belderio.utils.AdsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun interstitialOnlyOnEveryThirdCallAndCallbackAfterItCloses() {
        val activity = start()
        // Dismisses any ad shown during start so that only this test's calls are counted.
        adDialogs().forEach { it.dismiss() }
        var calls = 0
        val shown = (1..6).filter {
            AdsUtils.showInterstitialWithCount(activity) { calls++ }
            val ad = adDialogs().lastOrNull { it.isShowing }
            // While an ad is up, this call's callback must not have run yet, so after call it
            // exactly it - 1 callbacks have run.
            if (ad != null) assertEquals(it - 1, calls)
            // Dismissing runs the held callback, and idle lets queued work finish before the next
            // call.
            ad?.dismiss()
            idle()
            ad != null
        }
        assertEquals(6, calls)
        // Checks only the gap between the first two ads shown, not where they fall.
        assertEquals(3, shown[1] - shown[0])
    }

    @Test
    fun applovinCallbacksStillRun() {
        AdsUtils.network = "applovin"
        // Emptied so startup takes the banner path, which loads a banner only while no native ad
        // is held.
        AdsUtils.listNative.clear()
        try {
            val activity = start()
            assertEquals("Belderio Wallpapers", activity.binding.toolbar.title)
            assertTrue(activity.binding.adsView.getChildAt(0) is MaxAdView)
            var called = false
            AdsUtils.showInterstitial(activity) { called = true }
            // No MAX ad is ready under test, so the callback must run inside the call itself.
            assertTrue(called)
        } finally {
            AdsUtils.network = "admob"
        }
    }

    @Test
    fun nativeTemplateBindsItsViewsOrNamesTheMissingOne() {
        val binding = NativeTemplateSmallBinding.inflate(LayoutInflater.from(start()))
        // The template's root is the NativeAdView itself.
        assertSame(binding.root, binding.nativeAdView)
        (binding.adStars.parent as ViewGroup).removeView(binding.adStars)
        // bind on a tree without ad_stars throws NullPointerException whose message ends with that
        // view's id name.
        val e = assertThrows(NullPointerException::class.java) { NativeTemplateSmallBinding.bind(binding.root) }
        assertTrue(e.message!!.endsWith("id/ad_stars"))
    }
}
