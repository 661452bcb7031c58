package app.article

typealias IssueReference = model.Issue
