/*
 * Callback that dispatches a new menu action to the owner for any non-null flag; null is ignored.
 */
package app.menu.callbacks

import app.core.BooleanFlag

class BookmarkStateHandler(private val owner: MenuStateOwner) : (BooleanFlag<*>?) -> Unit {

    override fun invoke(p1: BooleanFlag<*>?) {
        if (p1 != null) {
            owner.menuActions.dispatch(MenuStateOwner.createAction())
        }
    }
}
