package app.articleset

typealias Comment = social.Comment
