/*
 * Key listener for a search field that treats releasing Enter as finishing the search: it hides
 * the keyboard and tells any listener the search was cleared.
 */
package app.reader.views

import android.view.KeyEvent
import android.view.View
import com.evsanor.pressreader.android.view.SearchView

class SearchKeyListener(private val searchView: SearchView) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // 66 is KeyEvent.KEYCODE_ENTER and 1 is ACTION_UP. Other keys and the key-down event
        // return false, so default handling continues.
        if (keyCode != 66 || keyEvent.action != 1) {
            return false
        }
        searchView.hideKeyboard()
        val searchViewListener = searchView.listener
        if (searchViewListener != null) {
            searchViewListener.onSearchCleared()
        }
        return true
    }
}
