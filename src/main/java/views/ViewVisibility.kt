package views

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Makes the view visible. */
@JvmName("showView")
fun show(view: View) {
    view.show()
}

/** Hides the view so that it takes no space. */
fun View.hide() {
    visibility = View.GONE
}
