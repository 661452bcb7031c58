package app.purchase

import android.app.Activity
import app.catalog.loaders.ManageActionFinder
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The subscription flow an order answer asks for with a subscription behaviour profile: the
 * profile's ManageSubscription case is read from [service] and its "manage" action's url is
 * opened, where the user subscribes. [listener] learns whether the action could be opened.
 */
class SubscriptionFlow(
    val activity: Activity?,
    val router: RouterFragment?,
    val service: Service?
) {

    /** Told once the flow has opened the subscription page (true) or could not (false). */
    fun interface Listener {
        fun onFlowFinished(started: Boolean)
    }

    var listener: Listener? = null

    private var request: Disposable? = null

    /** Starts the flow for the behaviour profile [behaviourProfile]; nothing without a profile, service or live activity. */
    fun start(behaviourProfile: String?) {
        val service = service
        if (behaviourProfile.isNullOrEmpty() || service == null || activity == null || activity.isFinishing) {
            listener?.onFlowFinished(false)
            return
        }
        request?.dispose()
        val actions = RestRequest(service, "subscriptions/behaviourprofiles/$behaviourProfile/cases/ManageSubscription").get()
        request = wt.r_2<JsonElement, Any?>(actions, ManageActionFinder())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action ->
                val url = (action as? JsonObject)?.get("url")?.takeIf { !it.isJsonNull }?.asString
                val opened = !url.isNullOrEmpty() && !activity.isFinishing
                if (opened) {
                    PressReaderApp.getInstance().connectivityMonitor.openUrl(activity, url)
                }
                listener?.onFlowFinished(opened)
            }, { error ->
                xz.a_2.a(error)
                listener?.onFlowFinished(false)
            })
    }
}
