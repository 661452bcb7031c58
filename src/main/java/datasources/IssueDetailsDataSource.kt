package datasources

import app.network.RequestClient
import entitlements.Entitlements

/** Sends the issue-details requests through the [RequestClient], with the user's entitlements. */
class IssueDetailsDataSource(
    val requestClient: RequestClient,
    val entitlements: Entitlements
)
