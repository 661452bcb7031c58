package app.account.ui

import android.view.View
import android.widget.CompoundButton

/**
 * Routes a tap on a row to its switch. Action 2 toggles the switch; other actions pass the tap
 * on as a click on the switch.
 */
class SwitchClickListener(private val action: Int, private val target: CompoundButton) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (action == 2) {
            target.toggle()
        } else {
            target.performClick()
        }
    }
}
