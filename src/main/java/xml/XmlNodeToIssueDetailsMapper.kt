package xml

/** Maps the XML answer of an issue-details request. Stateless: one instance serves every caller. */
class XmlNodeToIssueDetailsMapper
