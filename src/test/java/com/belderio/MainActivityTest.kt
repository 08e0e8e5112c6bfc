/*
 * Exercises MainActivity's startup, navigation, menu, rating prompt and back dialog under
 * Robolectric, mostly by reading the dialogs Robolectric records and the intents the activity
 * starts. Dialogs are matched by the text in their windows, so tests count how many shown
 * AlertDialogs contain a phrase instead of holding references. Some checks depend on state kept
 * between start calls within one test, such as the consent answer and the launch count.
 */
package com.belderio

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Includes dialogs already closed, so counts cover the whole test.
     */
    private fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    private fun shown(text: String) = alerts().count {
        // findViewsWithText matches views whose text contains the phrase, ignoring case, and adds
        // them to the list passed in.
        ArrayList<View>().apply { it.window!!.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // idle lets work posted by the click run before the next assertion.
        idle()
    }

    @Test
    fun startShowsTitleTabsAndAsksConsentOnceAndPermission() {
        val activity = start()
        assertEquals("Belderio Wallpapers", activity.binding.toolbar.title)
        val strip = activity.binding.viewPagerTab.getChildAt(0) as ViewGroup
        assertEquals(listOf("Wallpaper", "Categories", "Favourite"), (0..2).map { (strip.getChildAt(it) as TextView).text })
        assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)
        assertEquals(1, shown("privacy policy"))
        // Accepts consent so the next start has a stored answer.
        click(alerts().last(), DialogInterface.BUTTON_POSITIVE)
        start()
        // Still 1: the second start must not ask again.
        assertEquals(1, shown("privacy policy"))
    }

    @Test
    fun pagerTabStripAndBottomNavigationFollowEachOther() {
        val binding = start().binding
        binding.viewpager.currentItem = 2
        // Pager and bottom navigation follow each other, with indices 0, 1 and 2 matching the
        // wallpaper, categories and favourite items.
        assertEquals(R.id.favourite, binding.bottomNavigationView.selectedItemId)
        binding.bottomNavigationView.selectedItemId = R.id.categories
        assertEquals(1, binding.viewpager.currentItem)
        (binding.viewPagerTab.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // Tapping the first tab in the strip brings both back to the wallpaper item.
        assertEquals(R.id.wallpaper, binding.bottomNavigationView.selectedItemId)
    }

    @Test
    fun menuItems() {
        val activity = start()
        fun pick(id: Int): Intent? {
            // Calls the handler directly with the toolbar's own item, then takes the one intent it
            // started, if any.
            activity.onOptionsItemSelected(activity.binding.toolbar.menu.findItem(id))
            return shadowOf(activity).nextStartedActivity
        }
        // Share opens a chooser whose wrapped intent carries the app title and store link as text.
        val share = pick(R.id.menu_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Belderio Wallpapers - https://play.google.com/store/apps/details?id=com.belderio",
            share.getStringExtra(Intent.EXTRA_TEXT))
        // Clearing the cache starts nothing; its result is the toast.
        pick(R.id.menu_clear_cache)
        assertEquals("Cache Cleared", ShadowToast.getTextOfLatestToast())
        // The privacy page uses the same server query form as NetUtils, with fungsi set to
        // privacy.
        assertEquals("https://wallpaper-app.example/?app_id=com.belderio&fungsi=privacy", pick(R.id.menu_privacy)!!.dataString)
        assertEquals("mailto", pick(R.id.menu_contact)!!.scheme)
        pick(R.id.menu_rate)
        // From the menu the rating dialog shows at once, with no launch or day condition.
        assertEquals(1, shown("Rate this app"))
    }

    /**
     * The rating library's classes are instrumented so that advancing the shadow clock also
     * applies to them.
     */
    @Test
    @Config(instrumentedPackages = ["com.suddenh4x.ratingdialog"])
    fun ratingPromptOnlyAfterFiveLaunchesAndThreeDays() {
        // Five launches alone show nothing; the prompt needs three days to pass on the shadow
        // clock as well.
        repeat(5) { start() }
        assertEquals(0, shown("Rate this app"))
        ShadowSystemClock.advanceBy(Duration.ofDays(3))
        start()
        assertEquals(1, shown("Rate this app"))
    }

    @Test
    fun backOpensExitDialog() {
        val activity = start()
        activity.onBackPressed()
        // The positive choice opens the store listing through a market intent.
        click(alerts().last(), DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.belderio", shadowOf(activity).nextStartedActivity.dataString)
        activity.onBackPressed()
        // Cancelling leaves the activity running.
        alerts().last().cancel()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // The neutral choice is the exit and finishes the activity.
        click(alerts().last(), DialogInterface.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
    }
}
