/*
 * Starts the main activity under Robolectric and prints the visible texts of any dialogs shown at
 * launch. Then, for view-pager pages 0 to 2, it lets the main looper run, saves the whole window
 * as target/screenN.png and prints the texts on screen. printTexts walks the view tree depth
 * first.
 */
package com.belderio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belderio.activity.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// The app's start under Robolectric (see README): mvn -B test -Dtest=StartApp
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (dialog in ShadowDialog.getShownDialogs()) {
            println("Dialog:")
            printTexts(dialog.window!!.decorView)
        }
        for (page in 0..2) {
            activity.binding.viewpager.currentItem = page
            // Thirty rounds of a 100 ms sleep followed by a main-looper idle give background loads
            // about three seconds to post their results before the capture.
            repeat(30) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen$page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: target/screen$page.png")
            printTexts(view)
        }
    }

    private fun printTexts(view: View) {
        // A false result means the view is hidden or wholly off screen, so it and all its children
        // are skipped, such as neighbouring pager pages.
        if (!view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
