package app.home

import android.view.View
import app.nortafen.NortaFenAdapter

/** A tap on the publications row of the home feed opens the publications screen. */
class HubItemClickListener(private val fragment: HomeFragment2) : NortaFenAdapter.ViewClickListener {
    override fun onViewClick(view: View) {
        fragment.pageController.openPublications(fragment.dialogRouter, null, -1)
    }
}
