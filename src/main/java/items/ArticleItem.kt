package items

import app.article.Article

/**
 * A feed row that shows one article. The row's view type decides how the article is laid out;
 * [config] says which parts of the article card are shown.
 */
open class ArticleItem() : Item {
    lateinit var article: Article

    @JvmField
    var viewType: Int = 0

    @JvmField
    var config: ArticleState? = null

    /** The card shows its newspaper's issue date even where lists usually leave it out. */
    @JvmField
    var alwaysShowNewspaperDates: Boolean = false

    constructor(article: Article) : this() {
        this.article = article
    }

    /**
     * Which parts of the article card are shown, and whether the card starts expanded.
     */
    class ArticleState(
        @JvmField val showImage: Boolean,
        @JvmField val showSection: Boolean,
        @JvmField val showSummary: Boolean,
        @JvmField val expanded: Boolean
    )

    override fun key(): String? = if (this::article.isInitialized) article.name else null

    override fun getItemId(): Long = (key() ?: "").hashCode().toLong()

    override fun getType(): Int = viewType
}
