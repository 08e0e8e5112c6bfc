// Stand-in for Google Mobile Ads (not served here): a plain ad service whose loads deliver a plain ad at once.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: (() -> Unit)? = null) {
        // Calls the listener at once and synchronously; the real SDK calls it later with an
        // initialization status.
        listener?.invoke()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""

    fun loadAd(request: AdRequest) {
        // Adds a gray label on each call and requests nothing, unlike the real AdView.
        addView(TextView(context).apply { text = "Ad"; setBackgroundColor(Color.LTGRAY) })
    }
}

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener) {
    fun loadAd(request: AdRequest) = listener.onNativeAdLoaded(NativeAd("Test ad"))

    class Builder(context: Context, adUnitId: String) {
        private lateinit var listener: NativeAd.OnNativeAdLoadedListener
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }
        fun build() = AdLoader(listener)
    }
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
}

// A full-screen ad: show() opens a plain ad dialog and reports shown, then dismissed when it closes
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(activity).apply { text = "Ad"; gravity = Gravity.CENTER })
        dialog.setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        dialog.show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
    }
}

abstract class AdLoadCallback<T> {
    abstract fun onAdLoaded(ad: T)
}
