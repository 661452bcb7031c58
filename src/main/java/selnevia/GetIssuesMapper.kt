package selnevia

/** Maps a get-issues answer; the XML implementation is xml.XmlNodeToGetIssuesMapper. */
interface GetIssuesMapper
