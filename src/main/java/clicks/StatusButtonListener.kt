package clicks

import android.view.View
import app.home.HomeFragment2

// Kind 2 loads the home fragment's content again; other kinds have no action.
class StatusButtonListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as HomeFragment2).loadContent()
            else -> {}
        }
    }
}
