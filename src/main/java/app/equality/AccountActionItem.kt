package app.equality

/** The action row under the account list, such as sign-in or add-account, by its [title] text. */
data class AccountActionItem(val title: Int) : TypeMatcher {

    override fun isSameItem(other: Any?): Boolean = other is AccountActionItem

    override fun isSameContent(other: Any?): Boolean = other is AccountActionItem && other.title == title
}
