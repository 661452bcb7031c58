/*
 * Holds the shared access token and its expiry in seconds, written by AccessTokenParser and
 * checked by LogUploadFunction, and uploads one file as a multipart request.
 */
package app.catalog.loaders

import app.resources.ResourceDownloader
import upload.MultipartUploader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL

object UploadClient {
    @JvmField
    var accessToken: String = ""
    @JvmField
    var tokenExpiry: Long = 0

    @JvmStatic
    fun uploadFile(file: File, token: String): jt.s_2<String> {
        var location = ""
        var client: MultipartUploader? = null
        try {
            // The endpoint is the head of the upload resource queue plus /v1/upload, and the token
            // is sent as the Authorization header.
            client = MultipartUploader(URL("${ResourceDownloader.uploadLogsResource.peekQueueHead()}/v1/upload"), true, HashMap<String, String>().apply {
                put("Authorization", token)
            })
            client.addFile(file.name, file.name, FileInputStream(file), null, false)
            // The result is taken from the Location response header
            location = client.execute().getHeaderField("location") ?: ""
        } catch (ex: Exception) {
            xz.a_2.a.d(ex)
        } finally {
            // Runs on success and failure alike, skipped only when the uploader was never built.
            client?.disconnect()
        }
        if (location.length == 0) throw IOException("Error uploading file")
        return jt.s_2.i(location)
    }
}
