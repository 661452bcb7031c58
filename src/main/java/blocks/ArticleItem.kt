package blocks

/** An article row of a flow screen, as its holders bind it: the feeds' article item, whose reading frames the screen records. */
typealias ArticleItem = app.feed.model.ArticleItem
