/*
 * Runs one pass of resource updating for a ResourceUrlDownloader, reading its context, service
 * manager and preferences through with(downloader). The pass first decides whether the network is
 * usable, then walks every resource kept on disk, compares its stored version string with
 * extraInfo, and for each resource that needs it tries its queued URLs in order until one archive
 * is fetched and unzipped. A successful install records the new version in the resource and in
 * preferences. subscriber.a() is checked between steps to stop early, and subscriber.b() is called
 * on every exit path.
 */
package app.resources

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.d1_2
import app.core.StorageUtils
import files.StreamUtils
import images.ImageUrlRegistry
import app.catalog.loaders.BaseUrlLoader
import app.catalog.loaders.ImageUrls
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checks every resource in ResourceDownloader.resourcesByKey and downloads the ones whose stored version
 * is older than extraInfo, or that are not downloaded yet.
 */
class ResourceDownloadSubscriber(
    private val downloader: ResourceUrlDownloader,
    private val remote: Boolean
) : jt.d_2 {

    override fun a(subscriber: rt.c_2.a_2) {
        with(downloader) {
            // Holding the resourcesByKey lock for the whole run keeps two runs from working at once and
            // stops the map from changing during iteration.
            synchronized(ResourceDownloader.resourcesByKey) {
                try {

                    // When subscriber.a() returns true the run stops here; the finally block still
                    // calls subscriber.b().
                    if (subscriber.a()) {
                        return
                    }

                    // A failure to load base URLs counts as unavailable, so the archives are then
                    // read from the bundled assets instead of the network.
                    val available: Boolean = try {
                        BaseUrlLoader.loadBaseUrls(context, remote)
                    } catch (e: Throwable) {
                        xz.a_2.a.d(e)
                        false
                    }

                    // Image URLs for the current service are registered only on non-remote runs; a
                    // failure there does not stop the downloads.
                    if (!remote) {
                        try {
                            val service = serviceManager.getCurrentService()
                            if (service != null) {
                                ImageUrlRegistry.register(ImageUrls.forService(service))
                            }
                        } catch (e: Throwable) {
                            xz.a_2.a.d(e)
                        }
                    }

                    if (subscriber.a()) {
                        return
                    }

                    for (resource in ResourceDownloader.resourcesByKey.values) {
                        if (subscriber.a()) {
                            return
                        }

                        // Resources not kept on disk are never checked or downloaded.
                        if (!resource.isKeptOnDisk()) continue

                        val resourceUrlOnServer = resource.resourceUrl
                        // resourceUrl holds the stored version and extraInfo the wanted one; after
                        // a successful install they become equal, so that resource is skipped next
                        // time unless it is not downloaded.
                        val resourceDownloaderUrl = resource.extraInfo

                        //If the resources is up-to-date i.e exists in its absolute from - it shouldn't be downloaded again
                        var needsDownload = false
                        if (!resourceUrlOnServer.equals(
                                resourceDownloaderUrl,
                                ignoreCase = true
                            )
                        ) {

                            //Break the resource version into numbers and check each position
                            //Lower values signifies older version and we should download the new one
                            val onServer =
                                resourceUrlOnServer.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            val local =
                                resourceDownloaderUrl.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            val compareToLength =
                                Math.max(onServer.size, local.size)

                            // Missing, empty and non-numeric parts count as 0, so "1.2" and
                            // "1.2.0" compare equal; the first differing position decides.
                            for (j in 0 until compareToLength) {
                                val onServerVersionPart =
                                    if (j < onServer.size && !TextUtils.isEmpty(
                                            onServer[j]
                                        )
                                    ) {
                                        try {
                                            Integer.parseInt(onServer[j])
                                        } catch (e: NumberFormatException) {
                                            xz.a_2.a(e)
                                            0
                                        }
                                    } else {
                                        0
                                    }

                                val localVersionPart =
                                    if (j < local.size && !TextUtils.isEmpty(local[j])) {
                                        try {
                                            Integer.parseInt(local[j])
                                        } catch (e: NumberFormatException) {
                                            xz.a_2.a(e)
                                            0
                                        }
                                    } else {
                                        0
                                    }

                                //Check if the version on the server is different or older than the local one
                                //If the local is old we should download the new one
                                if (onServerVersionPart != localVersionPart) {
                                    // Example: stored "1.2" against wanted "1.10" gives parts 2
                                    // and 10 at position 1, so 2 < 10 and a download is needed.
                                    needsDownload = onServerVersionPart < localVersionPart
                                    break
                                }
                            }
                        }

                        if (needsDownload || !resource.isDownloaded()) {
                            val downloadUrls: MutableList<String>
                            // The queue is copied under its own lock so network work below does
                            // not hold it; non-String entries are dropped.
                            synchronized(resource.queue) {
                                downloadUrls =
                                    ArrayList(resource.queue.filterIsInstance<String>())
                            }

                            for (resourceUrl in downloadUrls) {
                                if (!TextUtils.isEmpty(resourceUrl)) {
                                    var responseCode = 0
                                    var connection: HttpURLConnection? = null
                                    var inputStream: InputStream? = null
                                    if (available) {
                                        try {
                                            connection = URL(resourceUrl).openConnection()
                                                    as HttpURLConnection
                                            responseCode = connection.responseCode
                                        } catch (e: Throwable) {
                                            xz.a_2.a.d(e)
                                            connection?.disconnect()
                                            // A URL that cannot be opened is skipped and the next
                                            // queued URL is tried.
                                            continue
                                        }
                                    } else {
                                        // Fall back to the copy bundled with the app assets
                                        val path = URL(resourceUrl).file
                                        val file = File(path)
                                        try {
                                            inputStream =
                                                context.assets.open("resources/" + file.name)
                                        } catch (nfe: FileNotFoundException) {
                                            xz.a_2.a.c("Unable to find $file")
                                        } catch (e: Throwable) {
                                            xz.a_2.a.d(e)
                                        }

                                    }

                                    // In the network branch only an HTTP 200 response qualifies;
                                    // in the asset branch responseCode stays 0 and an opened asset
                                    // stream qualifies.
                                    if (responseCode == HttpURLConnection.HTTP_OK || inputStream != null) {
                                        val temp = File.createTempFile(
                                            resource.resourceName,
                                            "zip",
                                            StorageUtils.getCacheSubdir("temp")
                                        )
                                        try {
                                            if (connection != null) {
                                                val connectionStream = connection.inputStream
                                                try {
                                                    StreamUtils.copyToFile(connectionStream, temp.absolutePath)
                                                } finally {
                                                    StreamUtils.closeQuietly(connectionStream)
                                                    connection.disconnect()
                                                }
                                            } else {
                                                StreamUtils.copyToFile(inputStream!!, temp.absolutePath)
                                            }

                                            // Unzip the resource archive into its destination folder
                                            StreamUtils.unzip(temp, resource.resourceDir, ArrayList<File>())
                                        } catch (e: Throwable) {
                                            xz.a_2.a.d(e)
                                            // A failed copy or unzip moves on to the next URL
                                            // without updating the stored version; the finally
                                            // block still closes the streams and deletes the temp
                                            // file.
                                            continue
                                        } finally {
                                            StreamUtils.closeQuietly(inputStream)
                                            connection?.disconnect()
                                            temp.delete()
                                        }
                                        when (resource.resourceName) {
                                            "online-view-files", "dialogs" -> {
                                                // Only these two resource names cause a
                                                // ClearWebCacheTask to be posted after install.
                                                d1_2.a()
                                                d1_2.a.post(ClearWebCacheTask())
                                            }
                                        }

                                        // Store the downloaded version
                                        resource.resourceUrl = resource.extraInfo
                                        // The version is saved under the resource's name so later
                                        // runs can compare against it.
                                        preferences.edit()
                                            .putString(
                                                resource.resourceName,
                                                resource.resourceUrl
                                            )
                                            .apply()

                                        // The first URL that installs successfully ends the URL
                                        // loop for this resource.
                                        break
                                    } else {
                                        // A non-200 response is closed and the next queued URL is
                                        // tried.
                                        connection?.disconnect()
                                    }

                                }// Checking if we have a valid url
                            }// Iterating the url queue for each resource
                        }
                    }
                } catch (e: Throwable) {
                    // Any error not caught earlier ends the whole pass; it is handed to xz.a_2.a
                    // under the "ResourceUrlDownloader" name.
                    val logger = xz.a_2.a
                    logger.n("ResourceUrlDownloader")
                    logger.d(e)
                } finally {
                    subscriber.b()
                }
            }// synchronized block
        }
    }
}
