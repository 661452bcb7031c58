package datasources

import app.network.RequestClient

/** Sends the issues-list requests through the [RequestClient]. */
class IssuesDataSource(
    val requestClient: RequestClient
)
