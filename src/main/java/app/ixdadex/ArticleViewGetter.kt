package app.ixdadex

class ArticleViewGetter(
    val owner: ArticleFragment
) : Function0<Any?> {
    /**
     * Reads the fragment's field on every call, so callers get the current view, which may be
     * null.
     */
    public override fun invoke(): Any? = owner.articleView
}
