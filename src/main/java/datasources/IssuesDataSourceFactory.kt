package datasources

import app.network.RequestClient
import ct.d_2

/** Builds the [IssuesDataSource] over the request client. */
class IssuesDataSourceFactory(
    private val requestClientProvider: d_2<RequestClient>
) : d_2<IssuesDataSource> {
    override fun get(): IssuesDataSource = IssuesDataSource(requestClientProvider.get())
}
