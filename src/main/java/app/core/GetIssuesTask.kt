/*
 * Builds the XML body of a get-issues request from the order state held by an OrderHelper,
 * executes it, and gathers the reply into a GetIssuesResponse. Handlers registered on the request
 * root are given a shared map and product and bundle lists to fill. After the request, a result of
 * "0" refreshes the issue repository and waits briefly for the issue to load; any other result
 * adds the newspaper title to the map. Without an issue date, no request is made.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import app.catalog.loaders.ElementParser
import app.catalog.loaders.IapProductXmlHandler
import app.catalog.loaders.IssueXmlHandler
import app.catalog.loaders.ProductXmlHandler
import app.catalog.loaders.XmlRequest
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Callable

class GetIssuesTask(val loader: OrderHelper) : Callable<GetIssuesResponse?> {
    /**
     * The let block is the whole result of call, so a null issueDate returns null.
     */
    override fun call(): GetIssuesResponse? = loader.run {
        orderState.issueDate?.let { date ->
            val issuePrefix = orderState.issuePrefix
            val newsPaperDate = date.date
            val archived = orderState.isArchived
            // The service must be set whenever an issue date is; a null one throws here.
            val service = orderState.service!!
            val purchaseDetails = pendingRequest
            val selected = orderState.isSelected

            val pairs = HashMap<String, String>()
            var payload = StringBuilder().apply {
                append("<CID>").append(issuePrefix).append("</CID>")
                // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
                append("<issueDate>").append(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(newsPaperDate))
                        .append("</issueDate>")
                if (archived)
                    append("<include-supplements>1</include-supplements>")
            }.toString()

            // sku and token stay null unless Google Store billing is on and the pending purchase
            // has both. Their nullness later decides whether products are returned.
            var sku: String? = null
            var token: String? = null
            if (PressReaderApp.instance.appConfiguration.billing.googleStore) {
                payload += "<google-store>1</google-store>"
                if (purchaseDetails != null) {
                    sku = purchaseDetails.sku
                    token = purchaseDetails.token
                    // A purchase missing either sku or token adds nothing, and userid is sent only
                    // alongside both.
                    if (sku != null && token != null) {
                        payload = StringBuilder(payload).append("<sku>$sku</sku>").toString()
                        payload = StringBuilder(payload).append("<token>$token</token>").toString()
                        if (!TextUtils.isEmpty(purchaseDetails.userId))
                            payload = StringBuilder(payload).append("<userid>${purchaseDetails.userId}</userid>").toString()
                    }
                }
            }

            if (selected)
                payload += "<skip-message-queue>1</skip-message-queue>"

            if (service.shouldSendDeviceIds()) {
                payload = StringBuilder(payload)
                        .append("<advertising-id>")
                        .append(PressReaderApp.instance.sessionConfig.advertisingId)
                        .append("</advertising-id>")
                        .append("<vendor-id>")
                        .append(PressReaderApp.instance.sessionConfig.vendorId)
                        .append("</vendor-id>")
                        .toString()

                val context = PressReaderApp.instance.appContext
                val prefs = context.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE)
                // The flag is one-shot: it is cleared as soon as it is added, so only this request
                // carries it.
                if (prefs.getBoolean("ForceUpdatingIds", false)) {
                    payload += "<force-update-ids>1</force-update-ids>"
                    prefs.edit().putBoolean("ForceUpdatingIds", false).apply()
                }
            }

            // Handlers are attached before execute so that pairs, products and bundles hold the
            // parsed reply when the response object is built below.
            XmlRequest("get-issues", false).run {
                xmlData = payload

                val issues = root
                        .getChild("issue")
                issues.setStartElementListener(IssueXmlHandler(pairs))

                val products = LinkedList<IapProduct>()
                val bundles = LinkedList<BundleProduct>()

                val iapProducts = root.getChild("products").getChild("product-id")
                iapProducts.setStartElementListener(IapProductXmlHandler(newsPaperDate, products))

                val iapBundles = root.getChild("internal-bundle-products").getChild("bundle")
                iapBundles.setStartElementListener(ProductXmlHandler(bundles, 0))

                val externalService = root.getChild("external-service")
                externalService.setStartElementListener(ElementParser(0, pairs))

                execute(service, null)

                GetIssuesResponse(
                        pairs,
                        if (products.size > 0 && sku == null && token == null) products else null,
                        bundles,
                        service,
                        archived,
                        selected
                ).apply {
                    wasAutoRefreshed = hasRetried
                }
            }.also {
                if ("0" == pairs["result"]) {
                    val service = orderState.service
                    // The refresh runs while holding the repository's lock.
                    synchronized(issueRepository) {
                        issueRepository.refresh(service)
                    }
                    // wait up to 5 seconds for the refreshed issue to become ready
                    var timeLimit = 5000L
                    // The wait runs only if the issue is found after the refresh; its pending
                    // flags are cleared first.
                    issueRepository.findByIssueIdAndDate(issuePrefix, newsPaperDate)?.apply {
                        refreshPending = false
                        metadataPending = false
                        // Polls every 250 ms, so at most 20 sleeps. A set interrupt flag ends the
                        // loop, and an interrupt during a sleep throws InterruptedException out of
                        // call. An issue that never loads just times out.
                        while (!Thread.currentThread().isInterrupted && !isLoaded() && timeLimit > 0) {
                            Thread.sleep(250)
                            timeLimit -= 250
                        }
                    }
                } else {
                    // The title comes from the local database, or is empty when the newspaper is
                    // not found there.
                    pairs.put("issue-title", dbHelper.findNewspaper(service, issuePrefix)?.title ?: "")
                }
            }
        }
    }
}
