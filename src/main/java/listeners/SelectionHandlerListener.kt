package listeners

import android.view.View
import app.autodownload.MyLibraryThumbnail
import eventbus.EventBus
import app.events.MyLibraryLoadingEvent

/**
 * A long press on a library thumbnail puts the library in edit mode (the event on which the
 * library's view model raises the subject its cells read as edit mode), then toggles the selection
 * of its item, so the cell shows itself selected.
 */
class SelectionHandlerListener(private val model: MyLibraryThumbnail) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        EventBus.instance.post(MyLibraryLoadingEvent())
        model.triggerSelection()
        return true
    }
}
