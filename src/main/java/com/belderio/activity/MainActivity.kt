/*
 * Sets up the app's main screen: a consent check, a storage permission request, three swipeable
 * tabs kept in step with a bottom navigation bar, and ad and rating setup that waits for an ads
 * initialisation callback. The consent library calls back into this activity through its callback
 * interface, which uses the setup built in checkGdpr. The toolbar, the action bar and the rating
 * builder are only set once AdsUtils.init runs its callback. Options menu items handle sharing,
 * clearing the image memory cache, privacy, contact and rating. Back always opens an exit dialog.
 */
package com.belderio.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.belderio.R
import com.belderio.base.BaseActivity
import com.belderio.databinding.ActivityMainBinding
import com.belderio.fragment.FragmentCategories
import com.belderio.fragment.FragmentFavourite
import com.belderio.fragment.FragmentWallpaper
import com.belderio.utils.AdsUtils
import com.belderio.widget.BeeOpenAds
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.michaelflisar.gdprdialog.GDPRDefinitions
import com.michaelflisar.gdprdialog.GDPRLocationCheck
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.suddenh4x.ratingdialog.AppRating
import com.suddenh4x.ratingdialog.preferences.RatingThreshold
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity<ActivityMainBinding>(), GDPR.IGDPRCallback {

    /**
     * Assigned only inside the AdsUtils.init callback, so the rate menu item reads it only after
     * that callback has run.
     */
    private lateinit var ratingDialog: AppRating.Builder
    /**
     * Assigned in checkGdpr before the consent check starts, so it is set by the time
     * onConsentNeedsToBeRequested reuses it.
     */
    private lateinit var setup: GDPRSetup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so that setup is assigned before any consent callback can arrive.
        checkGdpr()
        // Uses an empty rationale string and request code 100, and nothing else in this activity
        // refers to that code.
        EasyPermissions.requestPermissions(this, "", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        setupTabView()
        // The open-ad helper is only created when AdsUtils.isAdmob returns true.
        if (AdsUtils.isAdmob()) {
            BeeOpenAds(App.instance)
        }
        // Banner, toolbar, action bar and rating setup are deferred to this callback, so they
        // happen only once ads initialisation calls back.
        AdsUtils.init( this){
            loadBannerAds()
            binding.toolbar.title = getString(R.string.app_name)
            setSupportActionBar(binding.toolbar)
            setupRatingDialog()
        }
    }

    private fun checkGdpr() {
        setup = GDPRSetup(GDPRDefinitions.ADMOB)
            .withPrivacyPolicy("https://wallpaper-app.example/?app_id=$packageName&fungsi=privacy")
             .withAllowNoConsent(true)
            .withPaidVersion(false)
            .withExplicitAgeConfirmation(true)
            .withCheckRequestLocation(*GDPRLocationCheck.DEFAULT)
            .withBottomSheet(true)
            .withForceSelection(true)
           .withCustomDialogTheme(R.style.DialogTheme)
            .withShortQuestion(true)
            .withNoToolbarTheme(true)
            .withShowPaidOrFreeInfoText(true)
        // If consent has to be asked, the library calls onConsentNeedsToBeRequested on this
        // activity; otherwise no dialog is shown.
        GDPR.getInstance().checkIfNeedsToBeShown(this, setup)

    }


    private fun setupRatingDialog() {
        // Before the first prompt the app needs 5 launches and 3 days. Before showing it again it
        // needs 5 more launches and 10 more days. The threshold is set to four.
        ratingDialog = AppRating.Builder(this)
            .setMinimumLaunchTimes(5)
            .setMinimumDays(3)
            .setMinimumLaunchTimesToShowAgain(5)
            .setMinimumDaysToShowAgain(10)
            .setRatingThreshold(RatingThreshold.FOUR)
        ratingDialog.showIfMeetsConditions()

    }


    private fun loadBannerAds() {
        // Skips the request when AdsUtils reports a banner already loaded, so repeat calls do not
        // load a second one.
        if (!AdsUtils.isLoaded()) {
            AdsUtils.loadBanner(this, binding.adsView)
        }
    }


    private fun setupTabView() {
        val adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_wallpaper, FragmentWallpaper::class.java)
                .add(R.string.tab_categories, FragmentCategories::class.java)
                .add(R.string.tab_favourite, FragmentFavourite::class.java)
                .create()
        )

        binding.viewpager.adapter = adapter
        binding.viewPagerTab.setViewPager(binding.viewpager)
        // Pages 0, 1 and 2 follow the order in which tabs were added above. Reordering the tabs
        // means changing this mapping and the navigation listener below to match.
        binding.viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {


                when (position) {
                    0 -> binding.bottomNavigationView.selectedItemId = R.id.wallpaper
                    1 -> binding.bottomNavigationView.selectedItemId = R.id.categories

                    2 -> binding.bottomNavigationView.selectedItemId = R.id.favourite
                }
            }

        })

        // The reverse direction: a tapped navigation item moves the pager with a smooth scroll.
        // Item ids that are not handled leave the page unchanged.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.wallpaper -> binding.viewpager.setCurrentItem(0, true)
                R.id.categories -> binding.viewpager.setCurrentItem(1, true)
                R.id.favourite -> binding.viewpager.setCurrentItem(2, true)
            }
            // Returning true lets the tapped item show as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Optional icons are turned on only when the menu is the AppCompat MenuBuilder, so icons
        // appear next to the item titles.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        menuInflater.inflate(R.menu.main_menu, menu)
        // The non-null assertion treats the menu as required; a null menu would throw here.
        for (index in 0 until menu!!.size()) {
            val drawable = menu.getItem(index).icon
            // mutate gives this item its own drawable state, so the tint does not spread to other
            // users of the same icon resource.
            drawable?.mutate()
            drawable?.setColorFilter(
                resources.getColor(R.color.navigation_selected_color),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_share -> {
                val appName = getString(R.string.app_name)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_SUBJECT, resources
                            .getString(R.string.share_text)
                    )
                    putExtra(
                        Intent.EXTRA_TEXT, "$appName - https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
                startActivity(Intent.createChooser(intent, "Share With"))
            }
            R.id.menu_clear_cache -> {
                // Only Glide's in-memory cache is cleared here; the disk cache is not touched.
                Glide.get(applicationContext).clearMemory()
                Toast.makeText(applicationContext, "Cache Cleared", Toast.LENGTH_SHORT).show()
            }
            R.id.menu_privacy -> {
                // If no activity handles the view intent directly, the fallback wraps the same
                // intent in a chooser with no title.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://wallpaper-app.example/?app_id=$packageName&fungsi=privacy")))
                } catch (exception: ActivityNotFoundException){
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://wallpaper-app.example/?app_id=$packageName&fungsi=privacy")), null))
                }

            }
            R.id.menu_contact -> {
                try {
                    // The subject is built from the email_subject string, a dash and the app name.
                    // Any failure to start the intent shows a toast instead of crashing.
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:" + getString(R.string.email_dev) + "?Subject=" + getString(
                            R.string.email_subject) + " - " +getString(R.string.app_name))))
                } catch (exception: Exception) {
                    App.toast("No email app found")
                }

            }
            R.id.menu_rate -> {
                // showNow shows the dialog right away, without the launch and day conditions.
                ratingDialog.showNow()
            }
        }
        // True is returned for every item, including ids this method does not handle.
        return true
    }

    /**
     * super is never called, so back never closes the activity directly; leaving only happens
     * through the dialog's Exit button.
     */
    override fun onBackPressed() {
        dialogExit()
    }

    private fun dialogExit() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            .setMessage(
                """
                Like ${getString(R.string.app_name)}?
                ${getString(R.string.dialog_exit)}
                """.trimIndent()
            )
            .setCancelable(true)
            .setPositiveButton("Yes") { dialog, _ ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                // Tries the store app's market URI first and falls back to the web listing when no
                // activity can handle it.
                try {
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                dialog.dismiss()
            }
            .setNeutralButton("Exit") { dialog, _ ->
                dialog.dismiss()
                // finishAffinity finishes this activity and the ones below it in the same task.
                finishAffinity()
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Consent state updates are ignored here.
     */
    override fun onConsentInfoUpdate(consentState: GDPRConsentState, isNewState: Boolean) {
    }

    override fun onConsentNeedsToBeRequested(data: GDPRPreperationData) {
        // Passes the location from the preparation data, so the dialog uses the library's location
        // check result.
        GDPR.getInstance().showDialog(this, setup, data.location)
    }


}
