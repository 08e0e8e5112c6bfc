// Stand-in for Google Mobile Ads' native ad and its view: a plain ad with a headline.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAd(val headline: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Only stored here; the SDK also tracks impressions.
     */
    var nativeAd: NativeAd? = null
}
