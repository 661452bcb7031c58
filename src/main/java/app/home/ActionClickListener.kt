package app.home

import android.view.View

import app.galsalix.GiftViewHolder
import app.galsalix.OpenIssueRunnable
import app.authorization.TaggedConsumer
import app.catalog.loaders.GiftAllocation

// Kind 0 refreshes the home fragment; any other kind acts on a gift view holder.
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as HomeFragment).viewModel.refreshAll()
            else -> with(target as GiftViewHolder) {
                // Any progress dialog already showing is dismissed first.
                dismissProgressDialog()
                if (gift.isNewspaper) {
                    // A newspaper gift with no newspaper info ends the click here.
                    listener?.onNewspaperSelected(gift.newspaperInfo ?: return)
                } else if (service.isSignedIn) {
                    // Signed-in users only refresh, and listener must be set or this throws.
                    listener!!.onRefresh()
                } else {
                    // Progress shows while the gift is allocated, and the observer joins
                    // disposables.
                    showProgressDialog()
                    val single = GiftAllocation.allocateGift(gift.giftId, gift.newspaperInfo.title)
                        .f(kt.a_2.a())
                    val observer = qt.f_2(OpenIssueRunnable(this), TaggedConsumer(4, this))
                    single.a(observer)
                    disposables.add(observer)
                }
            }
        }
    }
}
