package app.callbacks3

import app.feed.FeedBase
import app.ixdadex.ArticleFragment
import app.ixdadex.ArticleViewGetter
import app.ixdadex.PageListGetter
import app.ixdadex.PagerAdapterGetter

/**
 * The article pager's action handler, under the name the article component injects.
 */
open class ArticleActionHandler(
    articleFragment: ArticleFragment,
    articleView: ArticleViewGetter,
    pagerAdapter: PagerAdapterGetter,
    feedBase: FeedBase,
    articlesList: PageListGetter
) : app.ixdadex.ArticleActionHandler(articleFragment, articleView, pagerAdapter, feedBase, articlesList)
