/*
 * Checks the main screen's three tabs end to end under Robolectric: the wallpaper and category
 * lists from the served JSON, the favourites read from the table, and the empty grid when the
 * server cannot be reached. Each tab is reached through tab, which moves the pager and waits until
 * the fragment's coroutine has set an adapter.
 */
package com.belderio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderio.activity.ActivityDetails
import com.belderio.activity.App
import com.belderio.activity.MainActivity
import com.belderio.model.ModelWallpaper
import com.belderio.utils.NetUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    @get:Rule
    val folder = TemporaryFolder()

    // The tab's grid once its list has arrived
    private fun tab(activity: MainActivity, page: Int): RecyclerView {
        activity.binding.viewpager.currentItem = page
        // Lets the pager create and resume the page's fragment, which starts its load.
        idle()
        // Relies on the fragment list order matching page order.
        val grid = activity.supportFragmentManager.fragments[page].view as RecyclerView
        waitUntil { grid.adapter != null }
        // A second idle lets the grid lay out the new adapter so view holders exist.
        idle()
        return grid
    }

    @Test
    fun wallpaperTabShowsServerListWithAdSlotAndOpensDetails() {
        val url = serve(folder.root, "a.png", "b.png", "c.png", "d.png")
        val activity = start()
        val grid = tab(activity, 0)
        // Four wallpapers with a slot after every third give types 0, 0, 0, 1, 0; type 1 is the
        // full-width ad row.
        assertEquals(listOf(0, 0, 0, 1, 0), (0..4).map { grid.adapter!!.getItemViewType(it) })
        val slot = grid.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Test ad", slot.findViewById<TextView>(R.id.ad_headline).text)
        // Position 1 is the second wallpaper; any interstitial the tap raises is dismissed so the
        // details screen can start.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        adDialogs().forEach { it.dismiss() }
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityDetails::class.java.name, intent.component!!.className)
        // The intent carries the whole list, ad slot included, plus the tapped index, so item 1 is
        // b.png.
        assertEquals(1, intent.getIntExtra("pos", -1))
        assertEquals(url + "b.png", intent.getParcelableArrayListExtra<ModelWallpaper>("details")!![1].id)
    }

    @Test
    fun categoriesTabShowsServerListAndOpensStorePage() {
        // No image files are named; this test uses only the category list, which has one entry.
        serve(folder.root)
        val activity = start()
        val grid = tab(activity, 1)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a category opens the store page for that entry's package_name.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.city",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun favouriteTabShowsStoredFavouritesAgainWhenShown() {
        val activity = start()
        App.database.insert(ModelWallpaper("one", "Nature"))
        // The first visit reads one row.
        assertEquals(1, tab(activity, 2).adapter!!.itemCount)
        App.database.insert(ModelWallpaper("two", "Nature"))
        tab(activity, 0)
        // Leaving and returning makes FragmentFavourite clear its adapter, so the second read
        // finds both rows.
        assertEquals(2, tab(activity, 2).adapter!!.itemCount)
    }

    @Test
    fun favouriteTableThrowsOnStoredInsertAndAbsentLookup() {
        start()
        App.database.insert(ModelWallpaper("one", "Nature"))
        // A repeated id breaks the primary key, and insertOrThrow raises the error.
        assertThrows(Exception::class.java) { App.database.insert(ModelWallpaper("one", "City")) }
        App.database.delete("one")
        // After delete the query is empty, so getById's [0] throws.
        assertThrows(Exception::class.java) { App.database.getById("one") }
    }

    @Test
    fun unreachableServerLeavesTabEmpty() {
        // An unreachable address makes NetUtils catch the failure, so the tab gets an empty
        // adapter, not a missing one.
        NetUtils.server = "http://127.0.0.1:9/"
        val activity = start()
        assertEquals(0, tab(activity, 0).adapter!!.itemCount)
    }
}
