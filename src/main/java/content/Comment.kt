package content

typealias Comment = articles.Comment
