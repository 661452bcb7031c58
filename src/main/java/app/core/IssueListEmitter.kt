/*
 * Produces the issue list for an IssueViewModel's current order, or tests a value with a
 * predicate, depending on what target holds. The list path emits an empty result when there is no
 * usable service or issue date. Otherwise it sends a get-issues request and parses the reply with
 * IssuesResponseParser.
 */
package app.core

import api.IssuesApi
import com.evsanor.pressreader.android.ui.IssueViewModel
import issues.IssueListResult
import network.RequestExecutor
import repository.FunctionAdapter
import repository.IssuesResponseParser
import request.ApiRequest

// Shared by two lambdas: one emits the issue list of the current order, the other tests an item with a predicate.
class IssueListEmitter(val target: Any) : mt.j_2<Any>, jt.v_2<Any> {

    override fun a(emitter: wt.b_2.a_2<Any>) {
        // Throws ClassCastException unless target is an IssueViewModel, just as d needs a function
        // target.
        val target = this.target as IssueViewModel

        val service = target.orderHelper.data.service
        if (service == null || service.isOffline) {
            emitter.b(IssueListResult(false, true, ArrayList(), 0, false, ""))
            return
        }
        val source = target.orderHelper.data.cid
        val orderData = target.orderHelper.data
        val date = orderData.issue.date
        val service2 = orderData.service
        val issueRepository = target.issueRepository
        // With no issue date there is nothing to query, so an empty result is wrapped instead of
        // sending a request.
        val issue = if (date == null) jt.s_2.i(IssueListResult(false, true, ArrayList(), 0, false, ""))
            else {
                val api = issueRepository.api
                val body = StringBuilder()
                // For CID x the body starts
                // "<CID>x</CID><issueDate>…</issueDate><emulate>1</emulate>", with the date
                // formatted by IssuesApi.dateFormat().
                body.append("<CID>$source</CID><issueDate>${IssuesApi.dateFormat().format(date)}</issueDate><emulate>1</emulate>")
                if (!api.settings.billing.isNonGoogleStore) {
                    body.append("<google-store>1</google-store>")
                }
                if (service2.shouldSendDeviceIds()) {
                    val deviceInfo = api.deviceInfo
                    body.append("<advertising-id>" + deviceInfo.advertisingId + "</advertising-id>")
                    body.append("<vendor-id>" + deviceInfo.vendorId + "</vendor-id>")
                    val preferences = api.context.getSharedPreferences("BranchAnalytics", 0)
                    if (preferences.getBoolean("ForceUpdatingIds", false)) {
                        body.append("<force-update-ids>1</force-update-ids>")
                        // The flag is cleared once it has been appended, so force-update-ids goes
                        // only on the next request.
                        preferences.edit().putBoolean("ForceUpdatingIds", false).apply()
                    }
                }
                val request = ApiRequest(service2.endpoint, "get-issues", body.toString())
                wt.r_2(
                    RequestExecutor.execute(api.client, request),
                    FunctionAdapter(0, IssuesResponseParser(issueRepository))
                ).j(fu.a_2.c)
            }

        emitter.b(issue.f())
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(o: Any): Boolean {
        return (target as (Any) -> Any)(o) as Boolean
    }
}
