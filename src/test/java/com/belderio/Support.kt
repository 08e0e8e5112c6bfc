/*
 * Helpers for Robolectric tests: they launch the main activity, run the main looper, poll a
 * condition and pick out plain ad dialogs. serve fills a folder with wallpaper data and shares it
 * with the app through a local HTTP server.
 */
package com.belderio

import android.app.Dialog
import android.os.Looper
import com.belderio.activity.MainActivity
import com.belderio.stub.StubServer
import com.belderio.utils.NetUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun waitUntil(condition: () -> Boolean) {
    // Up to 200 rounds of an idle and then a 50 ms sleep, about ten seconds in all; a condition
    // that is already true after the first idle returns without any sleep.
    repeat(200) {
        idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

// The plain full-screen ad dialogs shown so far (interstitial and app-open)
fun adDialogs() = ShadowDialog.getShownDialogs().filter { it.javaClass == Dialog::class.java }

// Starts the server stand-in on folder with these wallpaper images and one category, and points the app at it
fun serve(folder: File, vararg wallpapers: String): String {
    val url = "http://127.0.0.1:" + StubServer.start(folder, 0).address.port + "/"
    NetUtils.server = url
    // With the names a.png and b.png this writes two objects whose id is the server URL plus the
    // name; with no names it writes [].
    File(folder, "wallpaper.json").writeText(wallpapers.joinToString(",", "[", "]") { """{"id":"$url$it","category_name":"Nature"}""" })
    File(folder, "categories.json").writeText("""[{"category_name":"City","category_image":"${url}c.png","package_name":"com.example.city"}]""")
    for (name in wallpapers) ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(folder, name))
    return url
}
