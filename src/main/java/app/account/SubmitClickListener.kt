/*
 * Shows progress, then runs a FragmentCallable of kind 1 on the background pool and delivers its
 * outcome on the main thread. A result goes to ServiceLoadedLambda and an error goes to
 * ServiceErrorLambda; both lambdas are given the message view, progress bar and owner.
 */
package app.account

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import callables.FragmentCallable
import app.issues.TaskConsumer
import observers.ConsumerObserver
import threading.SchedulerPool
import threading.UiSchedulers
import wt.SingleFromCallable

class SubmitClickListener(
    val owner: AccountFragment,
    val messageView: TextView,
    val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Progress is shown before subscribing so it is visible while the background call runs.
        owner.showProgress(messageView, progressBar, true)

        val single = SingleFromCallable(FragmentCallable(1, owner))
            .subscribeOn(SchedulerPool.background)
            .observeOn(UiSchedulers.mainThread())

        val observer = ConsumerObserver(
            FunctionConsumer(ServiceLoadedLambda(messageView, progressBar, owner)),
            TaskConsumer(1, ServiceErrorLambda(messageView, progressBar, owner))
        )
        single.subscribe(observer)
        owner.disposables.add(observer)
    }

}
