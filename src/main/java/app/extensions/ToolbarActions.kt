package app.extensions

import app.banners.ViewMode
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

/** Wires the action buttons of a publications list bar to the screen that handles them. */
object ToolbarActions {

    /** The layout picked on [toolbar] goes to [handler]. */
    @JvmStatic
    fun bind(toolbar: PublicationsListToolbar, handler: (ViewMode) -> Unit) {
        toolbar.onLayoutModeSelected = handler
    }
}
