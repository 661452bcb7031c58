package comments

typealias ArticleSet = no.PageSet
