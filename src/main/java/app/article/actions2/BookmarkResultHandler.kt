package app.article.actions2

import android.widget.Toast
import app.di4.PressReaderApp
import app.logging.Logger
import com.guardian.editions.R

/**
 * Takes the failure of a bookmark change: it is logged and the reader is told of a network error.
 */
class BookmarkResultHandler : mt.e_2<Throwable> {

    override fun accept(error: Throwable) {
        Logger.error(error)
        Toast.makeText(PressReaderApp.getInstance().getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }
}
