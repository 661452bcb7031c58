package app.menu.callbacks

/**
 * A screen whose menu shows state (bookmarked, switched on or off): when any of that state changes,
 * a new [MenuAction] is dispatched to [menuActions] so the menu is built again.
 */
interface MenuStateOwner {
    val menuActions: MenuActions

    /** Takes the actions that ask for the menu to be built again. */
    fun interface MenuActions {
        fun dispatch(action: MenuAction)
    }

    /** One request to build the menu again; each is a distinct instance. */
    class MenuAction

    companion object {
        @JvmStatic
        fun createAction(): MenuAction = MenuAction()
    }
}
