/*
 * Binds a subscribe switch and its progress view to a PublicationViewModel. bindViewModel hides
 * the progress view, installs a checked-change listener, then observes isSubscribeEnabled and
 * isDownloadEnabled with lambdas that act on the switch. unbindViewModel removes observers
 * according to the item view type, and FunctionObserver adapts the lambdas to LiveData.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.publications.browse.AutoDownloadToggleLambda
import app.publications.browse.ProgrammaticAwareCheckedListener
import app.publications.browse.SwitchCheckedLambda
import com.guardian.editions.R
import app.hub.PublicationViewModel
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref

class SubscriptionViewHolder constructor(view: View) : AdBlockViewHolder.HubViewHolder(view) {

    @SuppressWarnings("NestedBlockDepth")
    fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: PublicationViewModel) {
        // The same instance goes to the checked-change listener and to the lambda driving the
        // switch from isSubscribeEnabled, so each sees the other's writes.
        val isProgrammaticChange = Ref.BooleanRef()

        val swCompat = itemView.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        val progress = itemView.findViewById<View>(R.id.order_cb_subscribe_progress)
        val programmaticIgnoringListener = ProgrammaticAwareCheckedListener(
            isProgrammaticChange,
            viewModel
        )

        progress.visibility = View.GONE

        // The listener is attached before the observers are registered, so a value delivered as
        // soon as they become active already finds it in place.
        swCompat.setOnCheckedChangeListener(programmaticIgnoringListener)

        viewModel.isSubscribeEnabled.observe(
            lifecycleOwner,
            FunctionObserver(
                SwitchCheckedLambda(
                    isProgrammaticChange,
                    swCompat
                )
            )
        )

        viewModel.isDownloadEnabled.observe(
            lifecycleOwner, FunctionObserver(AutoDownloadToggleLambda(swCompat, this, progress))
        )
    }

    @SuppressWarnings("NestedBlockDepth")
    fun unbindViewModel(lifecycleOwner: LifecycleOwner, viewModel: PublicationViewModel): Boolean =
        when {
            // removeObservers drops every observer this owner has on that LiveData, not only the
            // ones this holder added. Other view types remove nothing and return false.
            itemViewType == 14 -> {
                viewModel.isSubscribeEnabled.removeObservers(lifecycleOwner)
                viewModel.isDownloadEnabled.removeObservers(lifecycleOwner)
                true
            }
            // Clears currentPublication, which bindViewModel never observes itself.
            itemViewType == 15 -> {
                viewModel.currentPublication.removeObservers(lifecycleOwner)
                true
            }
            else -> false
        }

    /**
     * Equality and hash code follow the wrapped function, as in SearchPagerObserver.
     */
    class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        override fun onChanged(t: T) = function(t)

        override fun getFunctionDelegate(): Function<*> {
            @Suppress("unchecked_cast")
            return function as Function1<T, Unit>
        }

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()

        override fun hashCode(): Int = function.hashCode()
    }
}
