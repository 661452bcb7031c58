/*
 * Adapts one target object to three callback interfaces. Each method casts target to the type it
 * needs, so a target of another type throws ClassCastException when that method is called.
 */
package app.catalog.loaders

import app.details.PublicationDetailsFragment
import app.menu.MenuItem2
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import app.events.ServiceUserInfoChangedEvent
import rx.EventBus
import storage.ServiceStore

class ForwardingCallback(val target: Any) : mt.f_2<Any?, Any?, Any?, Any?>, mt.b_2<Any?, Any?>, MenuItem2.PermissionListener {

    /**
     * Builds UserInfo from the three JSON objects, saves its serialized form under the service id
     * and sets it on the service before posting the change event, so listeners see the new value;
     * returns the UserInfo.
     */
    override fun a(o: Any?, o1: Any?, o2: Any?): Any {
        val service = target as Service
        val userInfo = UserInfo((o as JsonElement).asJsonObject, (o1 as JsonElement).asJsonObject, (o2 as JsonElement).asJsonObject)
        ServiceStore.saveUserInfo(service.id, userInfo.serialize())
        service.userInfo = userInfo
        EventBus.instance.post(ServiceUserInfoChangedEvent(service))
        return userInfo
    }

    /**
     * The index is ignored: the menu popup is dismissed, then the menu reopens from the more button
     * if present.
     */
    override fun onCancel(i: Int) {
        val fragment = target as PublicationDetailsFragment
        fragment.popup?.let {
            it.dismiss()
        }
        fragment.moreButton?.let {
            fragment.showMenu(it)
        }
    }

    /**
     * Calls target as a two-argument function and discards its result.
     */
    override fun f(o: Any?, o2: Any?) {
        (target as (Any?, Any?) -> Any?)(o, o2)
    }
}
