// Stand-in for Google Mobile Ads' interstitial: a load delivers a plain ad at once.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd : FullScreenAd() {
    companion object {
        /**
         * Delivers a new ad before returning; the SDK loads asynchronously.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            callback.onAdLoaded(InterstitialAd())
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
