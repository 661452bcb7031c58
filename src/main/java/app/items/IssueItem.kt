package app.items

typealias IssueItem = app.library3.Issue
