package downloads

import app.library3.Issue

/**
 * Posted when an issue of the library has finished downloading.
 */
class IssueDownloadedEvent(@JvmField val item: Issue)
