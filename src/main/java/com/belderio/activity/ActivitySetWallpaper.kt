/*
 * Glide loads the URL from the "image" extra twice: once into the preview ImageView when the
 * screen opens, and again as a decoded Bitmap only when the set button is tapped. The bitmap
 * target passes the image to WallpaperManager, shows a confirmation toast and closes the screen.
 * Both loads use binding, which BaseActivity fills inside super.onCreate, so that call must come
 * first.
 */
package com.belderio.activity

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.belderio.R
import com.belderio.base.BaseActivity
import com.belderio.databinding.ActivitySetWallpaperBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the image whose URL comes under "image" and sets it as the device wallpaper.
 */
class ActivitySetWallpaper : BaseActivity<ActivitySetWallpaperBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("image")
        Glide.with(this).load(url).into(binding.wallpaperImage)
        binding.buttonSet.setOnClickListener {
            Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    WallpaperManager.getInstance(this@ActivitySetWallpaper).setBitmap(resource)
                    App.toast(getString(R.string.wallpaper_set))
                    finish()
                }

                // Empty because the bitmap is only used inside onResourceReady and is not kept
                // anywhere else.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}
