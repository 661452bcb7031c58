/*
 * Builds the XML body of a get-issues request from the CID, the issue date and the service's
 * settings, and sends it through the PurchaseSyncer's request helper. The reply is handed to
 * wt.r_2 together with a GetIssuesResponseLambda holding the same date, service and supplements
 * flag. xmlNodeToIssueAccessStatusMapper is read by the access-status lambdas through this
 * instance.
 */
package app.issues

import selnevia.GetIssuesMapper
import selnevia.PurchaseStatusParser
import android.content.Context
import app.activation.api.ActivationRequest
import app.factories.PurchaseSyncer
import app.preferences.PreferenceUtils
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import java.util.Date

class IssueFetcher(val dqDataSource: PurchaseSyncer,
                   val xmlToGetIssuesMapper: GetIssuesMapper,
                   val xmlNodeToIssueAccessStatusMapper: PurchaseStatusParser) {

    fun getIssues(cid: String, date: Date, includeSupplements: Boolean, service: Service): wt.s_2<GetIssuesResponse> {
        var issueDate = "<issueDate>${PurchaseSyncer.DateFormats.create().format(date)}</issueDate>"
        // Exactly one of the two flags is sent: include-supplements when supplements are wanted,
        // skip-message-queue otherwise.
        val supplements = if (includeSupplements) "<include-supplements>1</include-supplements>" else "<skip-message-queue>1</skip-message-queue>"
        var requestXml = buildString {
            append("<CID>")
            append(cid)
            append("</CID>")
            append(issueDate)
            append(supplements)
        }
        // With no extras the body is, for example,
        // <CID>abc</CID><issueDate>…</issueDate><skip-message-queue>1</skip-message-queue>, and
        // google-store is appended after it when enabled.
        if (dqDataSource.enabled) {
            requestXml += "<google-store>1</google-store>"
        }

        if (service.isDeviceIdsAllowed()) {
            val context = dqDataSource.mContext
            requestXml = StringBuilder(requestXml)
                    .append("<advertising-id>")
                    .append(dqDataSource.mGeneralInfo.advertisingId)
                    .append("</advertising-id>")
                    .append("<vendor-id>")
                    .append(dqDataSource.mGeneralInfo.vendorId)
                    .append("</vendor-id>")
                    .toString()
            val preferences = context.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE)
            val key = "ForceUpdatingIds"
            // The flag is cleared right after it is appended, so force-update-ids goes out on one
            // request only until ForceUpdatingIds is set to true again.
            if (preferences.getBoolean(key, false)) {
                requestXml += "<force-update-ids>1</force-update-ids>"
                PreferenceUtils.putBoolean(preferences, key, false)
            }
        }

        val activationRequest = ActivationRequest(service.getEndpoint(), "get-issues", requestXml)
        return wt.r_2(dqDataSource.requestHelper.send(activationRequest), GetIssuesResponseLambda(this, date, service, includeSupplements)).j(fu.a_2.c)
    }
}
