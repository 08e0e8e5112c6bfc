// Stand-in for AwesomeAppRating: launch/day conditions and a star rating dialog.
package com.suddenh4x.ratingdialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.suddenh4x.ratingdialog.preferences.RatingThreshold

object AppRating {
    class Builder(private val activity: AppCompatActivity) {
        private var launches = 0
        private var days = 0
        private var launchesAgain = 0
        private var daysAgain = 0
        private var threshold = RatingThreshold.THREE

        fun setMinimumLaunchTimes(n: Int) = apply { launches = n }
        fun setMinimumDays(n: Int) = apply { days = n }
        fun setMinimumLaunchTimesToShowAgain(n: Int) = apply { launchesAgain = n }
        fun setMinimumDaysToShowAgain(n: Int) = apply { daysAgain = n }
        fun setRatingThreshold(t: RatingThreshold) = apply { threshold = t }

        fun showIfMeetsConditions() {
            val p = activity.getSharedPreferences("app_rating", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val count = p.getInt("launches", 0) + 1
            val first = p.getLong("first", now)
            val again = p.getBoolean("shown", false)
            p.edit().putInt("launches", count).putLong("first", first).apply()
            val (minL, minD) = if (again) launchesAgain to daysAgain else launches to days
            if (count >= minL && (now - first) / 86_400_000L >= minD) {
                showNow()
                p.edit().putInt("launches", 0).putLong("first", now).putBoolean("shown", true).apply()
            }
        }

        fun showNow() {
            val bar = RatingBar(activity).apply { numStars = 5; stepSize = 1f }
            val box = LinearLayout(activity).apply { gravity = Gravity.CENTER; addView(bar) }
            // Ratings below the threshold get only a toast here, while the library opens a
            // feedback dialog for them.
            AlertDialog.Builder(activity).setTitle("Rate this app").setView(box)
                .setPositiveButton("Rate") { _, _ ->
                    if (bar.rating >= threshold.stars) openStore()
                    else Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("Later", null).show()
        }

        private fun openStore() {
            val pkg = activity.packageName
            fun view(u: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
            try { view("market://details?id=$pkg") }
            catch (e: ActivityNotFoundException) { view("https://play.google.com/store/apps/details?id=$pkg") }
        }
    }
}
