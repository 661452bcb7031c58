package app.layout

import android.view.View

/** Shows the listen button only for publications that can be read aloud. */
class PlaySetter(private val playView: View) : (Boolean) -> Unit {
    override fun invoke(supported: Boolean) {
        playView.visibility = if (supported) View.VISIBLE else View.GONE
    }
}
