/*
 * Application subclass that initialises the downloader, the favourites repository, the ad SDKs and
 * the consent dialog once at process start. It exposes the instance and the database through
 * static fields, along with logging and toast helpers.
 */
package com.belderio.activity

import android.app.Application
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import com.applovin.sdk.AppLovinSdk
import com.downloader.PRDownloader
import com.google.android.gms.ads.MobileAds
import com.belderio.database.FavouriteTable
import com.belderio.utils.NetUtils
import com.michaelflisar.gdprdialog.GDPR

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because toast reads instance.
        instance = this
        // Lifts all thread checks, so disk and network work on the main thread, such as the
        // favourites lookups in ActivityDetails, raises no StrictMode violation.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        NetUtils.init(this)
        PRDownloader.initialize(this)
        database = FavouriteTable.getRepo(this)
        MobileAds.initialize(this)
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk();

        GDPR.getInstance().init(this)

    }

    companion object {
        lateinit var instance: App

        /**
         * Assigned in onCreate; because it is lateinit, any read before that throws.
         */
        lateinit var database: FavouriteTable

        fun log(any: Any) {
            Log.e("LWALL : ", " " + any)
        }

        fun toast(any: Any) {
            Toast.makeText(instance.applicationContext, " " + any, Toast.LENGTH_SHORT).show()
        }
    }
}
