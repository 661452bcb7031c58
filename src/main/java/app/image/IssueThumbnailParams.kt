/*
 * Describes the thumbnail of one catalog issue and turns it into Glide bitmap requests.
 * findService picks a service with a non-empty thumbnail base URL. buildQuery encodes the issue's
 * cid, date, versions and width. The load methods join the two through ThumbnailUrls.build, and
 * useCache starts as true.
 */
package app.image

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.catalog.loaders.ImageUrls
import app.di4.PressReaderApp
import app.services.ServiceProvider
import app.thumbnails.ThumbnailUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

open class IssueThumbnailParams(
    val newspaper: com.evsanor.pressreader.android.core.catalog.Issue
) : Issue() {

    init {
        useCache = true
    }

    /**
     * Builds a fresh issue from a library entry, with the title as cid. The service id is copied
     * only when ServiceProvider reports a current service.
     */
    constructor(info: NewspaperInfo) : this(com.evsanor.pressreader.android.core.catalog.Issue()) {
        val issue = this.newspaper
        issue.cid = info.title
        issue.issueDate = info.date
        val service = ServiceProvider.current()
        if (service != null) {
            this.newspaper.serviceId = service.serviceId
        }
    }

    override fun loadInto(imageView: View): RequestBuilder<Bitmap> {
        val service = findService()
        // With no usable service, null is passed to ThumbnailUrls.build as the base URL.
        val thumbnailUrls = service?.let { ImageUrls.fetchThumbnailUrls(it) }
        val fetchThumbnailUrls = thumbnailUrls?.f()
        return Glide.with(imageView).asBitmap().load(ThumbnailUrls.build(fetchThumbnailUrls, this.buildQuery()))
    }

    fun loadThumbnail(width: Int, imageView: View): RequestBuilder<Bitmap> {
        val service = findService()
        val thumbnailUrls = service?.let { ImageUrls.fetchThumbnailUrls(it) }
        val fetchThumbnailUrls = thumbnailUrls?.f()
        var glideRequest = Glide.with(imageView).asBitmap().load(ThumbnailUrls.build(fetchThumbnailUrls, this.buildQuery()))
        // With a positive width, a second request for a clone with that width is attached through
        // Glide's thumbnail. Glide shows it if it finishes before the main request.
        if (width > 0) {
            val clonedParams = this.clone() as IssueThumbnailParams
            clonedParams.width = width
            val largeQuery = ThumbnailUrls.build(fetchThumbnailUrls, clonedParams.buildQuery())
            glideRequest = glideRequest.thumbnail(Glide.with(imageView).asBitmap().load(largeQuery))
        }
        return glideRequest
    }

    fun loadThumbnailFromActivity(activity: Activity): RequestBuilder<Bitmap> {
        val service = findService()
        val thumbnailUrls = service?.let { ImageUrls.fetchThumbnailUrls(it) }
        val fetchThumbnailUrls = thumbnailUrls?.f()
        return Glide.with(activity.baseContext).asBitmap().load(ThumbnailUrls.build(fetchThumbnailUrls, this.buildQuery()))
    }

    /**
     * Returns the first service, in the account manager's order, that carries this issue's exact
     * date on the issue or a supplement and has a non-empty thumbnail URL. Failing that, it
     * returns the first non-matching service with a URL, else null. For example, if A matches with
     * no URL, B does not match and C matches with a URL, C is returned.
     */
    fun findService(): Service? {
        val iaccountmanager = PressReaderApp.getInstance().accountManager
        val issue = this.newspaper
        // sortServices gets a copied list, so the issue's own service list is not reordered.
        val services = ArrayList<Service>(issue.getServices())
        iaccountmanager.sortServices(null, services)
        val disabledServices = ArrayList<Service>()
        for (service in services) {
            val issueDate = issue.issueDate
            // A null date or null service can never match and goes straight to the fallback list.
            if (issueDate != null && service != null) {
                var found = false
                val issuesList = ArrayList<com.evsanor.pressreader.android.core.catalog.Issue>()
                issuesList.add(issue)
                val supplements = issue.supplements
                if (supplements != null && !supplements.isEmpty()) {
                    issuesList.addAll(issue.supplements)
                }
                for (iss in issuesList) {
                    if (issueDate == iss.issueDate && service.serviceId == iss.serviceId) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    disabledServices.add(service)
                    continue
                }
                // A matching service without a URL is not queued for the fallback pass.
                if (!TextUtils.isEmpty(ImageUrls.fetchThumbnailUrls(service).f())) {
                    return service
                }
            } else {
                disabledServices.add(service)
            }
        }
        for (service in disabledServices) {
            if (!TextUtils.isEmpty(ImageUrls.fetchThumbnailUrls(service).f())) {
                return service
            }
        }
        return null
    }

    /**
     * Example: cid abc, no date, version 3, expunge version 7 and width 0 give
     * ?cid=abc&page=1&v=3&ver=7.
     */
    fun buildQuery(): String {
        val issue = newspaper
        val issueDate = issue.issueDate
        val sb = StringBuilder("?cid=" + issue.cid)
        sb.append("&page=1")
        if (issueDate != null) {
            sb.append("&date=")
            // Locale.US keeps the digits ASCII whatever the device locale is.
            sb.append(SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate))
        }
        sb.append("&v=")
        sb.append(issue.issueVersion)
        if (!TextUtils.isEmpty(issue.expungeVersion)) {
            sb.append("&ver=")
            sb.append(issue.expungeVersion)
        }
        // The query doubles as the state key and cache file key in ThumbnailLoader, so width
        // changes the cached file.
        if (width > 0) {
            sb.append("&width=")
            sb.append(if (width > 0) SizeUtil.normalizeWidth(width) else Integer.MIN_VALUE)
        }
        return sb.toString()
    }
}
