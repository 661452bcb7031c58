package xml

/** Maps the XML sections node of an issue. Stateless: one instance serves every caller. */
class XmlNodeToIssueSectionsMapper
