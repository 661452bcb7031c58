package issues

import app.catalog.loaders.CatalogLoader
import app.startup.AppConfiguration
import datasources.IssuesDataSource
import mappers.IssueMapper
import xml.XmlNodeToIssuesMapper
import ct.d_2

/** Builds the [IssuesRepository]. */
class IssuesRepositoryFactory(
    private val dataSourceProvider: d_2<IssuesDataSource>,
    private val issueMapperProvider: d_2<IssueMapper>,
    private val catalogLoaderProvider: d_2<CatalogLoader>,
    private val issuesMapperProvider: d_2<XmlNodeToIssuesMapper>,
    private val appConfigurationProvider: d_2<AppConfiguration>
) : d_2<IssuesRepository> {
    override fun get(): IssuesRepository = IssuesRepository(
        dataSourceProvider.get(),
        issueMapperProvider.get(),
        catalogLoaderProvider.get(),
        issuesMapperProvider.get(),
        appConfigurationProvider.get()
    )
}
