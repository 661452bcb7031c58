package app.download

import app.library3.Issue

/**
 * A helper class to keep an issue object
 *
 */
class IssueHolder(val item: Issue)
