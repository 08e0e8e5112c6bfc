// Stand-in for PRDownloader: HttpURLConnection download to a file on a background thread, callbacks on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class Progress(val currentBytes: Long, val totalBytes: Long)

class Error(val isConnectionError: Boolean, val message: String?, val responseCode: Int = 0)

fun interface OnProgressListener { fun onProgress(progress: Progress) }

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

class DownloadRequest(private val url: String, private val file: File) {
    private var progress: OnProgressListener? = null
    private val main = Handler(Looper.getMainLooper())

    fun build() = this

    fun setOnProgressListener(listener: OnProgressListener) = apply { progress = listener }

    fun start(listener: OnDownloadListener) = Thread {
        var code = 0
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            code = conn.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            file.parentFile?.mkdirs()
            val total = conn.contentLengthLong
            var done = 0L
            conn.inputStream.use { input ->
                file.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        val p = Progress(done, total)
                        main.post { progress?.onProgress(p) }
                    }
                }
            }
            main.post { listener.onDownloadComplete() }
        } catch (e: Exception) {
            val err = Error(code == 0, e.message, code)
            main.post { listener.onError(err) }
        }
    }.start()
}

object PRDownloader {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequest(url, File(dirPath, fileName))
}
