package listeners

import android.view.View
import app.autodownload.MyLibraryThumbnail

/** A long press on a library thumbnail toggles the selection of its item. */
class SelectionHandlerListener(private val model: MyLibraryThumbnail) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        model.triggerSelection()
        return true
    }
}
