package app.menu

import app.article.Article
import app.model.ArticleSet

/**
 * A menu action on an article of a set; [addedSet] holds the collection ids the action works on.
 */
abstract class ArticleActionItem(
    val article: Article?,
    val articleSet: ArticleSet?,
    val addedSet: HashSet<Int>,
) : MenuItemCallback()
