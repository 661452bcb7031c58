package preview

/** Chooses the images of the article cards of a feed list. */
typealias ArticlePreviewLayoutManager = app.article.ui.PagePicker
