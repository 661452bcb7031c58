package app.details

import android.view.View

/** The back button of the list's bar closes the list. */
class BackClickHandler(private val fragment: PublicationsListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.fragmentNavigateUp(view)
    }
}
