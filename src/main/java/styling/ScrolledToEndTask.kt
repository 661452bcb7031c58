package styling

/** Shows the header bar again once the reader stays at the end of the article. */
class ScrolledToEndTask(private val styler: ArticleHeaderStylerImpl) : Runnable {
    override fun run() {
        if (styler.scrolledToEnd) {
            styler.showHeader()
        }
    }
}
