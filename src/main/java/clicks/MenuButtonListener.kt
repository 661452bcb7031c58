package clicks

import android.view.View
import app.home.HomeFragment2

// Kind 2 opens the home fragment's feed menu; other kinds have no action.
class MenuButtonListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as HomeFragment2).showRssMenu()
            else -> {}
        }
    }
}
