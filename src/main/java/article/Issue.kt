package article

typealias Issue = app.article.Issue
