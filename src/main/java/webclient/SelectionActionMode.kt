package webclient

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Action mode for text selection in the reader web view: it shows no menu items of its own, so the
 * selection stays with the page, which reports it through the navigator's selection events.
 */
class SelectionActionMode : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menu?.clear()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menu?.clear()
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
