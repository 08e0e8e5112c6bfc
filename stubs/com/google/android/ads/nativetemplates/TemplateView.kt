// Stand-in for the native ads TemplateView: shows a native ad's headline in the app's native_template_small.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belderio.databinding.NativeTemplateSmallBinding
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = NativeTemplateSmallBinding.inflate(LayoutInflater.from(context), this, true)

    fun setNativeAd(ad: NativeAd) {
        binding.nativeAdView.nativeAd = ad
        // Fills only the headline; the library also sets body, icon and rating.
        binding.adHeadline.text = ad.headline
    }
}
