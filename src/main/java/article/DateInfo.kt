package article

typealias DateInfo = app.article.Issue
