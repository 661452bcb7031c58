package reading

typealias ArticleToolsListener = app.article.actions2.ArticleToolsListener
