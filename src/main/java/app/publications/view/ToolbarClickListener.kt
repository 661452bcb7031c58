/*
 * A click listener that clears the library model's prevent-cleanup flag on every click.
 */
package app.publications.view

import android.view.View
import app.mylibrary.MyLibraryViewModel

class ToolbarClickListener(private val model: MyLibraryViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        model.setPreventCleanup(false)
    }
}
