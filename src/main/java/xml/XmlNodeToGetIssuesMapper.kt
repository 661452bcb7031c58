package xml

import selnevia.GetIssuesMapper

class XmlNodeToGetIssuesMapper : GetIssuesMapper
