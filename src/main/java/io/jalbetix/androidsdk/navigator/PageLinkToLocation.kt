package io.jalbetix.androidsdk.navigator

import tracking.Actions
import tracking.ErrorSource
import io.jalbetix.androidsdk.publication.Locator
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The result goes out through newLocator, mapped from the decoded bridge value. On an exception
 * the ref keeps its previous value and the error is only logged.
 */
internal suspend fun pageLinkToLocation(newLocator: Ref.ObjectRef<Locator?>, navigator: Navigator, linkObject: JSONObject) {
    try {
        val pageLinkToLocation = navigator.jsNavigator.function("pageLinkToLocation")
        newLocator.element = navigator.locationAdapter.fromJsonValue(pageLinkToLocation.call(linkObject))
    } catch (e: java.lang.Exception) {
        Actions.log(ErrorSource.pageLinkToLocation, e)
    }
}
