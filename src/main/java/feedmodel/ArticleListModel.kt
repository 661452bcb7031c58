package feedmodel

typealias ArticleListModel = feed.ArticleListModel
