/*
 * A Runnable that reads two positions from the recycler's linear layout manager and pushes the
 * inclusive span between them to the library model's rows subject.
 */
package app.publications.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mylibrary.MyLibraryViewModel
import app.extensions.P0
import app.extensions.R0

class RecyclerScrollTask(
    private val recyclerView: RecyclerView,
    private val model: MyLibraryViewModel
) : Runnable {

    override fun run() {
        with((recyclerView.layoutManager as LinearLayoutManager)) {
            val firstVisibleItemPosition = P0()
            val lastVisibleItemPosition = R0()
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition != RecyclerView.NO_POSITION
            ) {
                // The span counts both ends: positions 3 and 7 give 7 + 1 - 3 = 5. Nothing is sent
                // if either position is NO_POSITION.
                model.rowsSubject.onNext(lastVisibleItemPosition + 1 - firstVisibleItemPosition)
            }
        }
    }
}
