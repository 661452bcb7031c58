package app.screens

import android.os.Bundle
import android.view.View
import brivatia.BaseFragment2
import com.guardian.editions.R

/**
 * A screen stacked in a router whose toolbar is shown or hidden by its "hideToolbar" argument.
 */
open class HiddenToolbarFragment : BaseFragment2() {

    val hideToolbar: Boolean
        get() = args.getBoolean("hideToolbar")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.toolbar)?.visibility = if (hideToolbar) View.GONE else View.VISIBLE
    }
}
