/*
 * Pages through wallpapers in a ViewPager, building each page on request: an image page for
 * ordinary entries, or a native ad page for entries whose category_name is "native_ads".
 * instantiateItem adds the inflated view to the container and returns that same view as the page
 * key. isViewFromObject compares keys to views by equality, and destroyItem casts the key back to
 * a View to remove it, so these three must stay in step.
 */
package com.belderio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.belderio.R
import com.belderio.model.ModelWallpaper
import com.belderio.utils.AdsUtils

class AdapterDetails(
    private val context: Context,
    private val wallpaperList: ArrayList<ModelWallpaper>
) :
    PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount() = wallpaperList.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Entries named "native_ads" are placeholders for a native ad page
        if (wallpaperList[position].category_name != "native_ads") {
            val view: View = inflater.inflate(R.layout.item_details, container, false)
            val wallpaperImage = view.findViewById<ImageView>(R.id.wallpaperImage)
            // The entry's id is what Glide receives as the image source.
            Glide.with(context).load(wallpaperList[position].id)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(wallpaperImage)
            container.addView(view)
            return view
        } else {
            val view: View = inflater.inflate(R.layout.item_native_details, container, false)
            val nativeTemplate = view.findViewById<TemplateView>(R.id.nativeTemplate)
            // When AdsUtils.isLoaded() is false the template is left unfilled, and this adapter
            // does not fill it later. Every ad page shows element 0 of listNative.
            if (AdsUtils.isLoaded()) {
                nativeTemplate.setNativeAd(AdsUtils.listNative[0] as NativeAd)
            }
            container.addView(view)
            return view
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
