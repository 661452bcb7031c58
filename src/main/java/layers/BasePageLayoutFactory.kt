package layers

import app.article.PageContent
import app.article.PageLayout

/** Builds the layer that shows one piece of a page's content over the page. */
abstract class BasePageLayoutFactory {

    abstract fun create(content: PageContent): PageLayout
}
