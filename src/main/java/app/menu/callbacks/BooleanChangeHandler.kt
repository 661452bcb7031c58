/*
 * Dispatches a fresh menu action to the owner for each non-null Boolean; null is ignored.
 */
package app.menu.callbacks

class BooleanChangeHandler(private val owner: MenuStateOwner) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) {
        if (p1 != null) {
            owner.menuActions.dispatch(MenuStateOwner.createAction())
        }
    }
}
