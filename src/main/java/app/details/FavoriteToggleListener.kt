/*
 * Click handler that flips the current publication's favorite flag and publishes the new status at
 * once. It then persists the change through the masthead loader as an Rx completable, whose error
 * and completion handlers are wired below. Any running issues subscription is disposed first. The
 * new subscription is stored in that same slot, so a later click cancels it.
 */
package app.details

import app.extensions.d
import app.extensions.l
import android.view.View
import app.collection.DeferredAction
import app.hub.FavoriteUpdateAction
import app.rx.RxUtils
import app.startup.FunctionAdapter2
import com.evsanor.pressreader.android.publications.model.FavoriteStatus

class FavoriteToggleListener( val fragment : PublicationDetailsFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val w = fragment.viewModel
        w.issuesDisposable?.dispose()
        // Nothing happens when no publication is current.
        w.currentPublication.d()?.run {
            favorite = !favorite
            w.favoriteStatus.l(
                FavoriteStatus(favorite, title.orEmpty(), false, this))
            // If neither the publication state nor the default lookup yields a service, the
            // handler returns here, after the flag and the published status have already changed.
            val completable = w.mastheadLoader.addOrRemoveNewspaper(w.publicationState?.service ?: w.getServiceOrDefault() ?: return, this, favorite)
                .i(fu.a_2.c)
            // Error handler reverts the toggle; completion runs the follow-up update
            val withHandlers = rt.o_2(
                completable,
                ot.a_2.d,
                FunctionAdapter2(2, FavoriteUpdateAction(w, this)),
                ot.a_2.c,
                ot.a_2.c
            ).d(DeferredAction(w, this, 1))
            w.issuesDisposable = RxUtils.subscribe(withHandlers)
        }
    }
}
