/*
 * Kind 0 sends a back press to the home fragment's activity when one is attached; any other kind
 * loads the gift's direct link.
 */
package app.home

import android.view.View

import app.galsalix.GiftViewHolder

class BackClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as HomeFragment).activityAsBase?.onBackPressed()
            else -> (target as GiftViewHolder).loadGiftDirectLink()
        }
    }
}
