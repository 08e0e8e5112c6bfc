/*
 * Builds a three-column RecyclerView in code and fills it in onResume by launching load in a
 * main-thread coroutine; the suspending network call inside load moves to IO within NetUtils.
 * Subclasses change only what load returns, and the shared span rule gives any item of view type 1
 * a whole row. Whether onResume loads again depends only on whether an adapter is set.
 */
package com.belderio.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderio.R
import com.belderio.adapter.AdapterWallpapers
import com.belderio.model.ModelWallpaper
import com.belderio.utils.NetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The wallpaper grid, with a "native_ads" slot after every native_every wallpapers. The list loads
 * once, when the tab is first shown.
 */
open class FragmentWallpaper : Fragment() {

    protected lateinit var recycler: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recycler = RecyclerView(inflater.context)
        val grid = GridLayoutManager(inflater.context, 3)
        // An ad slot takes the whole row
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Asks whatever adapter is current, so the same rule serves the wallpaper and category
            // adapters; 3 equals the span count, so a type-1 item fills the row.
            override fun getSpanSize(position: Int) = if (recycler.adapter!!.getItemViewType(position) == 1) 3 else 1
        }
        recycler.layoutManager = grid
        return recycler
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Loads only while no adapter is set, so returning to a tab keeps its list; the adapter is
        // assigned on the main thread once load returns.
        if (recycler.adapter == null) CoroutineScope(Dispatchers.Main).launch { recycler.adapter = load(activity) }
    }

    protected open suspend fun load(activity: Activity): RecyclerView.Adapter<*> {
        val list = ArrayList<ModelWallpaper>()
        // Must be above 0, because the modulo below throws ArithmeticException on 0.
        val every = resources.getInteger(R.integer.native_every)
        NetUtils.getWallpapers().forEachIndexed { i, wallpaper ->
            list.add(wallpaper)
            // With every = 3 and four wallpapers, only index 2 gives (2 + 1) % 3 == 0, so the list
            // becomes w0, w1, w2, ad, w3, the view-type order 0, 0, 0, 1, 0 that ListsTest checks.
            if ((i + 1) % every == 0) list.add(ModelWallpaper("native_ads", "native_ads"))
        }
        return AdapterWallpapers(activity, list)
    }
}
