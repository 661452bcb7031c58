package app.subscription2

import android.view.View

/** The "find free access" row: opens the local store, where hotspots near the user offer free issues. */
class FindAccessClick(private val fragment: ProductsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.pageController.openLocalStore(fragment.dialogRouter)
    }
}
