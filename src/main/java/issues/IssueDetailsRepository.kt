package issues

import datasources.IssueDetailsDataSource
import mappers.IssueListMapper
import xml.XmlNodeToIssueDetailsMapper
import xml.XmlNodeToIssuePagesMapper
import xml.XmlNodeToIssueSectionsMapper

/** The details of issues: their data source and the mappers of the answers. */
class IssueDetailsRepository(
    val dataSource: IssueDetailsDataSource,
    val issueListMapper: IssueListMapper,
    val detailsMapper: XmlNodeToIssueDetailsMapper,
    val pagesMapper: XmlNodeToIssuePagesMapper,
    val sectionsMapper: XmlNodeToIssueSectionsMapper
)
