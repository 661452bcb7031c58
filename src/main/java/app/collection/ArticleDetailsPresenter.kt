package app.collection

/** Redraws an article's row on the collection screen when the download of its text starts: the code's [CollectionRetryAction]. */
typealias ArticleDetailsPresenter = CollectionRetryAction
