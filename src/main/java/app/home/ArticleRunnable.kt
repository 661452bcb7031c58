package app.home

import app.article.Article

/** Once an article's comments have loaded, its row in the home feed is bound again to show them. */
class ArticleRunnable(private val fragment: HomeFragment2, private val item: Article) : mt.a_2 {
    override fun run() {
        fragment.refreshArticle(item)
    }
}
