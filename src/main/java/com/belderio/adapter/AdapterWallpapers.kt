/*
 * Shows a scrolling list of wallpaper images mixed with native ad cells, choosing the cell kind
 * per entry. getItemViewType returns 1 for entries whose category_name is "native_ads" and 0
 * otherwise; onCreateViewHolder inflates item_native or item_wallpaper for that type, and
 * onBindViewHolder fills it. A tap on a wallpaper goes through AdsUtils.showInterstitialWithCount,
 * whose callback opens ActivityDetails with the whole list and the tapped position.
 */
package com.belderio.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.belderio.R
import com.belderio.activity.ActivityDetails
import com.belderio.model.ModelWallpaper
import com.belderio.utils.AdsUtils

class AdapterWallpapers(
    val context: Context,
    val wallpaperList: ArrayList<ModelWallpaper>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // Any type other than 0 gets the ad layout, so these codes must match getItemViewType.
        if (viewType == 0) {
            val view: View = inflater.inflate(R.layout.item_wallpaper, parent, false)
            holder = MainViewHolder(view)
        } else {
            val view: View = inflater.inflate(R.layout.item_native, parent, false)
            holder = NativeViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val wallpaper = wallpaperList[position]
        // Branches on the holder's type, which RecyclerView set from getItemViewType for this
        // position.
        if (viewHolder.itemViewType == 0) {
            val holder = viewHolder as MainViewHolder
            Glide.with(holder.wallpaperImage).asBitmap()
                .load(wallpaper.id).thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.wallpaperImage)

            holder.wallpaperImage.setOnClickListener {
                // context is cast to Activity, so a non-Activity context makes the tap throw
                // ClassCastException. The detail screen opens only when the callback passed here
                // runs.
                AdsUtils.showInterstitialWithCount(context as Activity) {
                    val intent = Intent(context, ActivityDetails::class.java)
                    intent.putParcelableArrayListExtra(
                        "details", wallpaperList
                    )
                    // Ad placeholder entries travel in the list too, so "pos" indexes it exactly
                    // as laid out here.
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                }
            }
        } else {
            val holder = viewHolder as NativeViewHolder
            if (AdsUtils.isLoaded()) {
                holder.nativeTemplate.setNativeAd(AdsUtils.listNative[0] as NativeAd)
            }
        }
    }

    override fun getItemCount() = wallpaperList.size

    // Entries named "native_ads" are shown as native ad items
    override fun getItemViewType(position: Int): Int {
        return if (wallpaperList[position].category_name == "native_ads") 1 else 0
    }

    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var wallpaperImage: ImageView = itemView.findViewById(R.id.wallpaperImage)
    }

    inner class NativeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nativeTemplate: TemplateView = itemView.findViewById(R.id.nativeTemplate)
    }

}
