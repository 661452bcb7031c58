package issues

import datasources.IssueDetailsDataSource
import mappers.IssueListMapper
import xml.XmlNodeToIssueDetailsMapper
import xml.XmlNodeToIssuePagesMapper
import xml.XmlNodeToIssueSectionsMapper
import ct.d_2

/** Builds the [IssueDetailsRepository]. */
class IssueDetailsRepositoryFactory(
    private val dataSourceProvider: d_2<IssueDetailsDataSource>,
    private val issueListMapperProvider: d_2<IssueListMapper>,
    private val detailsMapperProvider: d_2<XmlNodeToIssueDetailsMapper>,
    private val pagesMapperProvider: d_2<XmlNodeToIssuePagesMapper>,
    private val sectionsMapperProvider: d_2<XmlNodeToIssueSectionsMapper>
) : d_2<IssueDetailsRepository> {
    override fun get(): IssueDetailsRepository = IssueDetailsRepository(
        dataSourceProvider.get(),
        issueListMapperProvider.get(),
        detailsMapperProvider.get(),
        pagesMapperProvider.get(),
        sectionsMapperProvider.get()
    )
}
