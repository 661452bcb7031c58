package pages

typealias Comment = articles.Comment
