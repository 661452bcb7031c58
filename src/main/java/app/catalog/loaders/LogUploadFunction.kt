/*
 * Uploads a log file with the token held in UploadClient, throwing instead when no token is stored
 * or its expiry has passed.
 */
package app.catalog.loaders

import com.google.gson.JsonElement
import java.io.File

class LogUploadFunction(private val uploader: UploadClient, private val file: File) : (JsonElement) -> Any {
    override fun invoke(it: JsonElement): Any {
        // Expiry is compared in seconds: a tokenExpiry of 1000 passes at 999 seconds and fails at
        // 1000.
        val accessToken = UploadClient.run { if (accessToken.length > 0 && tokenExpiry > System.currentTimeMillis() / 1000) accessToken else null }
            ?: throw Exception("Cannot get access token to upload logs")
        return UploadClient.uploadFile(file, accessToken)
    }
}
