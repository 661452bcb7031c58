package blocks

typealias ArticleListModel = feed.ArticleListModel
