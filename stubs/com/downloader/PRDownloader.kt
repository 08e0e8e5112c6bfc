// Stand-in for PRDownloader: an HTTP download into a file on a background thread, callbacks on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class Progress(val currentBytes: Long, val totalBytes: Long)

class Error(val message: String?)

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

class DownloadRequest(private val url: String, private val file: File) {
    private var progress: OnProgressListener? = null

    fun build() = this

    fun setOnProgressListener(listener: OnProgressListener) = apply { progress = listener }

    fun start(listener: OnDownloadListener) = Thread {
        val main = Handler(Looper.getMainLooper())
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            if (conn.responseCode !in 200..299) throw IOException("HTTP " + conn.responseCode)
            file.parentFile?.mkdirs()
            val total = file.outputStream().use { conn.inputStream.copyTo(it) }
            // Progress is reported once, with current equal to total, only after the whole file is
            // written; PRDownloader reports it repeatedly during the download.
            main.post {
                progress?.onProgress(Progress(total, total))
                listener.onDownloadComplete()
            }
        } catch (e: Exception) {
            main.post { listener.onError(Error(e.message)) }
        }
    }.start()
}

object PRDownloader {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequest(url, File(dirPath, fileName))
}
