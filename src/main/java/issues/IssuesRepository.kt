package issues

import app.catalog.loaders.CatalogLoader
import app.startup.AppConfiguration
import datasources.IssuesDataSource
import mappers.IssueMapper
import xml.XmlNodeToIssuesMapper

/** The issues lists: their data source, the mappers and the catalog loader. */
class IssuesRepository(
    val dataSource: IssuesDataSource,
    val issueMapper: IssueMapper,
    val catalogLoader: CatalogLoader,
    val issuesMapper: XmlNodeToIssuesMapper,
    val appConfiguration: AppConfiguration
)
