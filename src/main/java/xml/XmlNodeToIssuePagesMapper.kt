package xml

/** Maps the XML pages node of an issue. Stateless: one instance serves every caller. */
class XmlNodeToIssuePagesMapper
