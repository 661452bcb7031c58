package app.fragments.oem

import android.view.View
import navigation.NavigationController

/** The navigation bar's exit tab: closes the activity the bar is shown in. */
class ExitClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationController.getActivity(v?.context)?.finish()
    }
}
