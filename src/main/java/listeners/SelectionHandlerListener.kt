package listeners

import android.view.View
import app.autodownload.MyLibraryThumbnail
import eventbus.EventBus
import app.events.MyLibraryLoadingEvent

/**
 * A long press on a library thumbnail toggles the selection of its item (outside edit mode it
 * selects it), then puts the library in edit mode: the event on which the library's view model
 * raises the subject its cells read as edit mode.
 */
class SelectionHandlerListener(private val model: MyLibraryThumbnail) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        model.triggerSelection()
        EventBus.instance.post(MyLibraryLoadingEvent())
        return true
    }
}
