/*
 * Sets the adapter to null before the base onResume runs, so that class's adapter-null check
 * always starts a fresh read of the favourites table.
 */
package com.belderio.fragment

import android.app.Activity
import com.belderio.activity.App
import com.belderio.adapter.AdapterWallpapers

// The stored favourites, read again each time the tab is shown
class FragmentFavourite : FragmentWallpaper() {

    override fun onResume() {
        recycler.adapter = null
        super.onResume()
    }

    override suspend fun load(activity: Activity) = AdapterWallpapers(activity, App.database.getAll())
}
