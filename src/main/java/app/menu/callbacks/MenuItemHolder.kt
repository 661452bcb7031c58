package app.menu.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The menu state of a screen, kept across configuration changes: the last request to build the menu again. */
class MenuItemHolder : ViewModel(), MenuStateOwner {
    private val _rebuildRequests = MutableLiveData<MenuStateOwner.MenuAction>()

    /** Emits each request to build the menu again. */
    val rebuildRequests: LiveData<MenuStateOwner.MenuAction> get() = _rebuildRequests

    override val menuActions: MenuStateOwner.MenuActions = MenuStateOwner.MenuActions { _rebuildRequests.postValue(it) }
}
