/*
 * Overrides load so the grid shows the server's category list, passed unchanged to
 * AdapterCategories with no ad slots inserted.
 */
package com.belderio.fragment

import android.app.Activity
import com.belderio.adapter.AdapterCategories
import com.belderio.utils.NetUtils

class FragmentCategories : FragmentWallpaper() {

    override suspend fun load(activity: Activity) = AdapterCategories(activity, NetUtils.getCategories())
}
