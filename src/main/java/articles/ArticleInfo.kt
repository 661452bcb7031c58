package articles

typealias ArticleInfo = app.article.Article
