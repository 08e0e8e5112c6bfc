/*
 * Drives ActivityDetails and ActivitySetWallpaper under Robolectric, using intents built the way
 * the list screens build them: a ModelWallpaper list under "details" and a start index under
 * "pos". Cases that need the network serve files from a temporary folder and poll with waitUntil,
 * because downloads and Glide loads finish off the main thread. Favourite state is checked through
 * App.database and through the icon resource the activity last set.
 */
package com.belderio

import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belderio.activity.ActivityDetails
import com.belderio.activity.ActivitySetWallpaper
import com.belderio.activity.App
import com.belderio.model.ModelWallpaper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun details(pos: Int, vararg ids: String): ActivityDetails {
        // Ad entries get the "native_ads" category that marks ad slots; all others get "Nature".
        val list = ArrayList(ids.map { ModelWallpaper(it, if (it == "native_ads") it else "Nature") })
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetails::class.java)
            .putParcelableArrayListExtra("details", list).putExtra("pos", pos)
        // setup runs create, start and resume, so the pager exists and shows its first page before
        // any assertion.
        return Robolectric.buildActivity(ActivityDetails::class.java, intent).setup().get()
    }

    /**
     * createdFromResId gives the drawable's resource id, so icons are compared by resource, not by
     * pixels.
     */
    private fun icon(activity: ActivityDetails) = shadowOf(activity.binding.ivFav.drawable).createdFromResId

    @Test
    fun pagerStartsAtPosHidesButtonsOnAdPagesAndTogglesFavourite() {
        // b is stored before the screen opens, so page 2 must show the stored-favourite icon from
        // the start.
        App.database.insert(ModelWallpaper("b", "Nature"))
        val activity = details(2, "a", "native_ads", "b")
        // pos 2 opens straight on b.
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertEquals(R.drawable.ic_favourite, icon(activity))
        // Page 1 is the ad slot, which hides the action row.
        activity.binding.viewPager.currentItem = 1
        assertEquals(View.GONE, activity.binding.linearButton.visibility)
        activity.binding.viewPager.currentItem = 0
        assertEquals(View.VISIBLE, activity.binding.linearButton.visibility)
        // a is not stored, so the outline icon shows.
        assertEquals(R.drawable.ic_nav_favorite_outline, icon(activity))
        // The first tap stores a and fills the icon; the second removes only a, leaving b.
        activity.binding.buttonFavourite.performClick()
        assertEquals(R.drawable.ic_favourite_fill, icon(activity))
        // getById throws when the row is absent, so this also proves the insert happened.
        assertEquals("a", App.database.getById("a").id)
        activity.binding.buttonFavourite.performClick()
        assertEquals(R.drawable.ic_nav_favorite_outline, icon(activity))
        assertEquals(listOf("b"), App.database.getAll().map { it.id })
    }

    @Test
    fun shareSendsThePictureThroughTheFileProvider() {
        // serve gives a base URL and the file name is appended to it.
        val url = serve(folder.root, "a.png")
        val activity = details(0, url + "a.png")
        activity.binding.buttonShare.performClick()
        var chooser: Intent? = null
        // The chooser starts only after work that finishes asynchronously, so the test polls until
        // a started activity is recorded.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        // The stream must be a content Uri under the app's FileProvider authority, not a raw file
        // path.
        assertEquals("com.belderio.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun downloadSavesTheFileAfterTheInterstitial() {
        val url = serve(folder.root, "a.png")
        details(0, url + "a.png").binding.buttonDownload.performClick()
        val progress = ShadowDialog.getLatestDialog()
        // The result toast waits for the interstitial to close, so none is expected while the ad
        // is still up after the progress dialog closes.
        waitUntil { !progress.isShowing && adDialogs().any { it.isShowing } }
        assertNull(ShadowToast.getTextOfLatestToast())
        adDialogs().forEach { it.dismiss() }
        idle()
        val dir = File("/storage/emulated/0/download/Belderio Wallpapers")
        // The message names the public download folder with an app-named subfolder; the leading
        // space is part of the text.
        assertEquals(" Image Saved Successfully in $dir", ShadowToast.getTextOfLatestToast())
        // Deleting inside any both proves a file was saved and removes it, since that folder lies
        // outside the temporary folder.
        assertTrue(dir.listFiles()!!.any { it.delete() })
    }

    @Test
    fun failedDownloadClosesTheProgressDialog() {
        val url = serve(folder.root)
        // missing.png is never created, so the download fails and the dialog must still close.
        details(0, url + "missing.png").binding.buttonDownload.performClick()
        val progress = ShadowDialog.getLatestDialog()
        waitUntil { !progress.isShowing }
        assertEquals(" Image not saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setAsWallpaper() {
        val url = serve(folder.root, "a.png")
        val details = details(0, url + "a.png")
        details.binding.buttonSet.performClick()
        // The details screen only forwards the URL; ActivitySetWallpaper is then started by hand
        // with that same intent.
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(url + "a.png", intent.getStringExtra("image"))
        val activity = Robolectric.buildActivity(ActivitySetWallpaper::class.java, intent).setup().get()
        activity.binding.buttonSet.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        // Glide decodes off the main thread, so the test polls the shadow WallpaperManager until
        // the system wallpaper is set.
        waitUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        // finish runs right after setBitmap in the same callback.
        assertTrue(activity.isFinishing)
    }
}
