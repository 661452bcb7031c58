package items

/**
 * A view that shows an article row and its action menu; the menu is refreshed when the article's
 * content changes.
 */
interface ArticleItemView {
    val menu: ActionMenu?

    /** The actions offered for the shown article. */
    interface ActionMenu {
        /** Brings the actions in line with the article's current state. */
        fun update()
    }
}
