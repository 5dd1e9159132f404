// Replacement for com.luxun.lxhttplib (not served): downloads a file into saveDir.
package com.luxun.lxhttplib.datasource

import com.luxun.lxhttplib.viewmodel.IBaseEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @Streaming
    @GET
    suspend fun downloadApp(@Url url: String): ResponseBody
}

class DownloadDataSource(event: IBaseEvent, private val saveDir: File) :
    ExtendDataSource<DownloadApi>(event, DownloadApi::class.java) {

    /** Saves the body that block gets as saveDir/fileName, reporting progress as it goes. */
    fun enqueueDownload(
        block: suspend DownloadApi.() -> ResponseBody,
        fileName: String,
        baseUrl: String,
        callback: DownloadCallback.() -> Unit
    ): Job {
        val download = DownloadCallback().apply(callback)
        return launchRequest(false, download) {
            val body = createApi(baseUrl).block()
            val file = File(saveDir, fileName)
            val total = body.contentLength()
            var done = 0L
            var percent = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        done += read
                        val now = if (total > 0) (done * 100 / total).toInt() else -1
                        if (now != percent) {
                            percent = now
                            withContext(Dispatchers.Main) { download.progress(percent, total) }
                        }
                    }
                }
            }
            file
        }
    }
}
