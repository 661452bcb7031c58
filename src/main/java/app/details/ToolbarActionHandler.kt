package app.details

import app.banners.ViewMode

/** The layout picked on the list's bar is applied to the list. */
class ToolbarActionHandler(private val fragment: PublicationsListFragment) : (ViewMode) -> Unit {

    override fun invoke(mode: ViewMode) {
        fragment.setLayoutMode(mode)
    }
}
