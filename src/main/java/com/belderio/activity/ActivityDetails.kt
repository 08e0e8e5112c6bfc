/*
 * Shows a swipeable pager of wallpapers handed over in the launching intent and acts on whichever
 * page is current. Banner, pager and button setup happen only inside the block passed to
 * AdsUtils.init. Every action reads wallpaperList at viewPager.currentItem and uses the item's id
 * as the image URL. Set opens ActivitySetWallpaper, download saves through PRDownloader, share
 * renders through Glide into a PNG exposed by FileProvider, and favourite toggles the row in
 * App.database. The heart icon is refreshed from the database at start and whenever a page is
 * selected.
 */
package com.belderio.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belderio.R
import com.belderio.adapter.AdapterDetails
import com.belderio.base.BaseActivity
import com.belderio.databinding.ActivityDetailsBinding
import com.belderio.model.ModelWallpaper
import com.belderio.utils.AdsUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityDetails : BaseActivity<ActivityDetailsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pager and buttons stay unwired until AdsUtils invokes this block, so wallpaperList
        // is uninitialised before then.
        AdsUtils.init(this) {
            loadBannerAds()
            setupPager()
            setupButton()
        }
    }

    private fun loadBannerAds() {
        if (!AdsUtils.isLoaded()) {
            AdsUtils.loadBanner(this, binding.adsView)
        }
    }

    /**
     * Filled from the "details" extra in setupPager; because it is lateinit, any read before that
     * throws.
     */
    private lateinit var wallpaperList: ArrayList<ModelWallpaper>
    private fun setupPager() {
        // The !! throws a NullPointerException if the caller left out "details". "pos" defaults to
        // 0 and must be a valid index, since setIsFavourite indexes the list directly.
        wallpaperList = intent.getParcelableArrayListExtra("details")!!
        val pos = intent.getIntExtra("pos", 0)
        setIsFavourite(pos)
        binding.viewPager.apply {
            adapter = AdapterDetails(this@ActivityDetails, wallpaperList)
        }
        // The page listener is attached after this line, so the starting page's icon comes from
        // the setIsFavourite(pos) call above rather than from onPageSelected.
        binding.viewPager.currentItem = pos


        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Pages whose category_name is "native_ads" get no action buttons. For example, if
                // item 3 is an ad, linearButton is hidden on page 3 and shown again on page 4.
                binding.linearButton.visibility =
                    if (wallpaperList[position].category_name == "native_ads") View.GONE else View.VISIBLE
                setIsFavourite(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }


    private fun setIsFavourite(pos: Int) {
        // The catch covers any exception, not only a missing row, and every failure shows the
        // outline icon.
        val id = wallpaperList[pos].id
        try {
            // Throws when the wallpaper is not stored as a favourite
            App.database.getById(id).category_name
            binding.ivFav.setImageResource(R.drawable.ic_favourite)
        } catch (e: Exception) {
            binding.ivFav.setImageResource(R.drawable.ic_nav_favorite_outline)
        }
    }


    private fun setupButton() {
        binding.buttonSet.setOnClickListener {
            setWallpaper()
        }
        binding.buttonDownload.setOnClickListener {
            downloadImage()
        }
        binding.buttonShare.setOnClickListener {
            shareImage()
        }
        binding.buttonFavourite.setOnClickListener {
            setFavourite()
        }
    }

    /**
     * Any exception from insert, not only a duplicate, leads to the delete branch, so the toggle
     * depends on insert failing for stored items.
     */
    private fun setFavourite() {
        try {
            App.database.insert(wallpaperList[binding.viewPager.currentItem])
            binding.ivFav.setImageResource(R.drawable.ic_favourite_fill)
        } catch (e: Exception) {
            // Insert fails when it is already a favourite, so remove it instead
            App.database.delete(wallpaperList[binding.viewPager.currentItem].id)
            binding.ivFav.setImageResource(R.drawable.ic_nav_favorite_outline)
        }
    }


    private fun shareImage() {
        // The dialog cannot be cancelled, so the user waits until Glide reports; both listener
        // callbacks dismiss it.
        val progressDialog = ProgressDialog(this, R.style.DialogTheme)
        progressDialog.setMessage(getString(R.string.download_image))
        progressDialog.isIndeterminate = false
        progressDialog.setCancelable(false)
        progressDialog.show()

        // The wallpaper's id field serves as the image URL.
        val url: String = wallpaperList[binding.viewPager.currentItem].id
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // submit() loads on a background thread and the listener is called there, so
                    // the dialog dismissal and the chooser are posted to the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        progressDialog.dismiss()
                        prepareShareIntent(resource!!)
                    }
                    // Returning false lets Glide continue its normal handling of the result.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    CoroutineScope(Dispatchers.Main).launch {
                        progressDialog.dismiss()
                    }
                    return false
                }
            }).submit()
    }


    fun prepareShareIntent(bmp: Bitmap) {
        // The result is null when the file cannot be opened; the intent then carries a null stream
        // extra.
        val bmpUri = getLocalBitmapUri(bmp)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            this.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + this.packageName
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.type = "image/*"
        startActivity(Intent.createChooser(shareIntent, "Share Opportunity"))
    }

    /**
     * Writes the bitmap to the app's external Pictures directory as share_image_<millis>.png, so
     * each share creates a new file. It then returns a content URI from FileProvider with
     * authority packageName + ".fileprovider", which must match a provider declared for the app.
     */
    private fun getLocalBitmapUri(bmp: Bitmap): Uri? {
        val bmpUri: Uri
        val file =
            File(
                this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image_" + System.currentTimeMillis() + ".png"
            )
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            // PNG is lossless, so the quality argument 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)

            // The stream is closed before the URI is built, so the written data is flushed when a
            // receiving app reads the file.
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            bmpUri = FileProvider.getUriForFile(
                this, this.packageName + ".fileprovider", file
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        return bmpUri
    }

    private fun downloadImage() {
        val progressDialog = ProgressDialog(this, R.style.DialogTheme)
        progressDialog.setMessage(getString(R.string.download_image))
        progressDialog.isIndeterminate = false
        progressDialog.setCancelable(false)
        progressDialog.show()
        val url: String = wallpaperList[binding.viewPager.currentItem].id
        // Files go to a fixed path on primary shared storage, in a folder named after app_name.
        // The random UUID file name means repeated downloads of the same wallpaper never overwrite
        // each other.
        val dirName = "/storage/emulated/0/download/" + getString(R.string.app_name)
        val fileName: String = UUID.randomUUID().toString() + ".jpg"

        PRDownloader.download(url, dirName, fileName).build()
            .setOnProgressListener { }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    progressDialog.dismiss()
                    // The success toast and the media scan run only inside the callback given to
                    // showInterstitial.
                    AdsUtils.showInterstitial(this@ActivityDetails) {
                        App.toast("Image Saved Successfully in $dirName")
                        // Scanning registers the new file with the media store so gallery apps can
                        // list it; the completion lambda ignores its result.
                        MediaScannerConnection.scanFile(
                            this@ActivityDetails,
                            arrayOf(File(dirName, fileName).absolutePath),
                            null
                        ) { path, uri -> }
                    }
                }

                override fun onError(error: com.downloader.Error?) {
                    progressDialog.dismiss()
                    App.toast("Image not saved")
                }
            })
    }

    private fun setWallpaper() {
        // Passes the current item's id, which is its image URL, under the "image" extra.
        val wallpaper = wallpaperList[binding.viewPager.currentItem].id
        val i = Intent(this, ActivitySetWallpaper::class.java)
        i.putExtra("image", wallpaper);
        startActivity(i)
    }
}
