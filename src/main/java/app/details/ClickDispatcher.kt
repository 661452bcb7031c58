/*
 * Single click listener whose behavior depends on the kind code given at construction, with the
 * target cast to the type that kind expects. Kind 0 treats the target as a publication details
 * fragment. It opens the edition when access is unrestricted; otherwise it shows a purchase dialog
 * listing matching bundles and records an analytics event. Any other kind treats the target as a
 * comments thread view, and either asks the user to log in or opens the add-comment view.
 */
package app.details

import android.view.View
import app.auth.LoginState
import app.core.getDataOrNull
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.CommentsThreadCallbacks
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView
import java.util.LinkedList

class ClickDispatcher( val kind : Int,  val target : Any) :
    View.OnClickListener {
    override fun onClick(view : View) {
        when (kind) {
            0 -> {
                // A target of the wrong type makes this cast throw ClassCastException at click
                // time, not at construction.
                val l = target as PublicationDetailsFragment
                if (!l.viewModel.isAccessRestricted()) {
                    val newspaperInfo = NewspaperInfo()
                    // The only field set on the newspaper info is its title, which takes the view
                    // model's cid.
                    newspaperInfo.title = l.viewModel.cid
                    l.openEdition(newspaperInfo, false, true, true)
                } else {
                    val navigationController = PressReaderApp.instance.navigationController()
                    val dialogRouter = l.dialogRouter
                    navigationController.showPurchaseDialog(
                        dialogRouter,
                        t3.e_2.a(
                            "get_issues_result" to GetIssuesResponse().also {
                                // Offer the bundles that are fully selectable or cover this publication
                                it.products = l.viewModel.cid?.let { cid ->
                                    val cids = listOf(cid)
                                    // If the cid is null, or no bundle data is loaded, the chain
                                    // yields null and falls back to an empty LinkedList, so the
                                    // dialog still opens with no offers.
                                    l.viewModel.bundleRepository.bundlesState.value?.getDataOrNull()?.filter {
                                        // Because && binds tighter than ||, a bundle qualifies if
                                        // it has a group id and is all-selected, or if it contains
                                        // this cid whatever its group. For example, a bundle with
                                        // a null groupId, isAllSelected true and no match for the
                                        // cid is excluded.
                                        it.groupId != null && it.isAllSelected || it.hasAnyOf(*cids.toTypedArray())
                                    }?.map { IapProduct(name = it.name, groupId = it.groupId, productId =
                                        it.productId, isFree = it.isFree, isPurchased = it.isPurchased,
                                        bundleExpiryDate = it.expiryDate)
                                    }
                                } ?: LinkedList()
                            }))
                    PressReaderApp.instance.analytics.trackSubscribeToReadButton("subscribe_to_read")
                }
                return
            }
            else -> {
                // Every kind other than 0 reaches this branch, so the target must be a comments
                // thread view.
                val l2 = target as RawCommentsThreadView
                if (!LoginState.isLoggedIn(l2.account)) {
                    // A logged-out user is sent to login instead of the comment composer, and the
                    // callbacks object must be a CommentsThreadCallbacks or this cast throws.
                    val c2 = l2.callbacks as CommentsThreadCallbacks
                    c2.articleDetailsView.showLogin()
                } else {
                    (l2.callbacks as CommentsThreadCallbacks).showAddCommentView(
                        null,
                        0
                    )
                }
                return
            }
        }
    }
}
