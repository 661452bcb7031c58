/*
 * Extends and builds web-content URLs with details about the device and the app.
 * extendRichMediaLink adds query parameters only to links that contain "param=1". webContentUrl
 * packs the same details into a fixed sequence of path segments. Both read the OS version, package
 * name, locale and version name, which are captured once when the object is built.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Context
import android.net.Uri
import android.os.Build
import apptoken.AppToken
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import device.DeviceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pages.PageName
import richmedia.RichMediaLinkExtender

class KymWebLinkExtender(
    private val context: Context,
    private val appToken: AppToken,
    private val serviceManager: ServiceManager
) : RichMediaLinkExtender {

    companion object {
        const val OS_ANDROID = "1"
    }

    private val androidVersion = Build.VERSION.RELEASE
    private val packageName = context.packageName
    private val locale = Locale.getDefault().toString()
    /**
     * Read once at construction from the app's own package info, so the instance reports the
     * version it was created with.
     */
    private val appVersionName = context.packageManager.getPackageInfo(packageName, 0).versionName

    /**
     * Converts the screen's pixel size to density-independent units and truncates each side, so a
     * 1080x1920 screen at density 3.0 gives "360x640".
     */
    private fun getDimension(context: Context): String {
        val screenSize = DeviceUtils.screenSize(context)
        val width = (screenSize.x / DeviceUtils.density).toInt()
        val height = (screenSize.y / DeviceUtils.density).toInt()
        return "${width}x${height}"
    }

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        // Links without this substring are returned unchanged, and no parameters are appended to
        // them.
        if (!url.contains("param=1")) {
            return url
        }
        // Uri.Builder encodes each value, so the locale or token can hold reserved characters
        // without breaking the query string.
        val builder = Uri.parse(url).buildUpon().apply {
            appendQueryParameter("OS", OS_ANDROID)
            appendQueryParameter("OSVersion", androidVersion)
            appendQueryParameter("appID", packageName)
            appendQueryParameter("webviewName", "reading")
            appendQueryParameter("locale", locale)
            appendQueryParameter("dimension", getDimension(context))
            appendQueryParameter("appToken", appToken.getToken(AppToken.Type.WEBVIEW))
            // Locale.US makes the eight year-month-day digits ASCII whatever the device locale is.
            val formattedDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate)
            appendQueryParameter("issueDate", formattedDate)
            appendQueryParameter("cid", cid)
        }
        return builder.build().toString()
    }

    /**
     * Produces thirteen segments, each followed by a slash. A missing value leaves an empty
     * segment rather than dropping it, so every segment keeps its position.
     */
    fun webContentUrl(pageName: PageName, newspaper: Issue?, width: Int? = null): String {
        val service = serviceManager.service
        // When logged in this segment is empty, otherwise it is the service id. With no service at
        // all, the segment is empty too.
        val token = (if (service?.isLoggedIn == true) "" else service?.id)?.toString() ?: ""
        val date = newspaper?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: ""
        // The edition name wins, and the parent cid is used only when there is no edition name.
        val issue = newspaper?.editionName ?: newspaper?.parentCid ?: ""

        val page = newspaper?.cid ?: ""
        // A given width becomes a single number, pixels divided by density, with no height.
        // Without a width the full "WxH" from getDimension is used.
        val dimension = (width?.let { (it / DeviceUtils.density).toInt().toString() }
            ?: getDimension(context))
        return buildString {
            append("https://www.newsstand.example/apphtml/htmlview/")
            append(pageName.value)
            append('/')
            append(locale)
            append('/')
            append(dimension)
            append('/')
            append(OS_ANDROID)
            append('/')
            append(androidVersion)
            append('/')
            append(packageName)
            append('/')
            append(appVersionName)
            append('/')
            append(token)
            append('/')
            append(date)
            append('/')
            append(issue)
            append('/')
            append(page)
            append('/')
        }
    }
}
