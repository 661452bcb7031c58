package xml

/** Maps the XML answer of an issues-list request. Stateless: one instance serves every caller. */
class XmlNodeToIssuesMapper
