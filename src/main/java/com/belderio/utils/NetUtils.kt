/*
 * Requests a JSON array from the configured server, adding the app's package name and a fungsi
 * value that selects the list, and turns each object into a model with a parser chosen per list.
 * init must run before either fetch, or the lateinit fields throw. Both public calls share fetch,
 * which runs on the IO dispatcher, so main-thread coroutines can call them directly.
 */
package com.belderio.utils

import android.content.Context
import com.belderio.R
import com.belderio.activity.App
import com.belderio.model.ModelCategories
import com.belderio.model.ModelWallpaper
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches the lists from the server (setting server_url) off the main thread. A failed fetch gives
 * an empty list.
 */
object NetUtils {

    /**
     * Public and writable; ListsTest sets it to an unreachable address to get the empty result.
     */
    lateinit var server: String
    private lateinit var appId: String

    fun init(context: Context) {
        server = context.getString(R.string.server_url)
        appId = context.packageName
    }

    suspend fun getWallpapers() = fetch("wallpaper") {
        ModelWallpaper(it.getString("id"), it.getString("category_name"))
    }

    suspend fun getCategories() = fetch("categories") {
        ModelCategories(it.getString("category_name"), it.getString("category_image"), it.getString("package_name"))
    }

    private suspend fun <T> fetch(fungsi: String, parse: (JSONObject) -> T) = withContext(Dispatchers.IO) {
        val list = ArrayList<T>()
        try {
            // readText reads the whole response body into one string, and a body that is not an
            // array throws JSONException into the catch below.
            val json = JSONArray(URL("$server?app_id=$appId&fungsi=$fungsi").readText())
            for (i in 0 until json.length()) list.add(parse(json.getJSONObject(i)))
        } catch (e: Exception) {
            App.log(e)
        }
        list
    }
}
