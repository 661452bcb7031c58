package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.Types
import io.jalbetix.androidsdk.publication.Locator
import io.jalbetix.androidsdk.relay.Proxy
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Glue between the page's navigator events and the Navigator's internal handlers: each factory makes
// the callback passed to the page's onXxx function; the callback receives the event's arguments.

internal fun locationChangedListener(navigator: Navigator): (List<Any?>) -> Unit = {
    navigator.internalLocationChangedHandler()
}

internal fun selectionChangingListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    navigator.internalSelectionChangingHandler(args.firstOrNull())
}

internal fun viewportTappedListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    navigator.internalViewportTappedHandler(args.firstOrNull())
}

internal fun highlightSelectedListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    navigator.internalHighlightSelectedHandler(args.firstOrNull())
}

internal fun selectionChangedListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    navigator.internalSelectionChangedHandler(args.firstOrNull())
}

/** The page reports a pinch as (state, scale). */
internal fun pinchListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    val state = args.getOrNull(0) as? String
    val scale = (args.getOrNull(1) as? Number)?.toDouble()
    if (state != null && scale != null) navigator.internalPinchHandler(state, scale)
}

internal fun externalLinkClickedListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    (args.firstOrNull() as? String)?.let { navigator.onExternalLinkClicked(it) }
}

internal fun contentIsLoadingListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    navigator.onContentIsLoading(args.firstOrNull() == true)
}

/** The page sends the visible page labels as a list of objects. */
internal fun pageLabelInfoChangedListener(navigator: Navigator): (List<Any?>) -> Unit = { args ->
    val listType = Types.newParameterizedType(List::class.java, PageLabelInfo::class.java)
    val labels = navigator.moshi.adapter<List<PageLabelInfo>>(listType).fromJsonValue(args.firstOrNull())
    if (labels != null) navigator.onPageLabelInfoChanged(labels)
}

internal fun viewportResizeStartListener(navigator: Navigator): (List<Any?>) -> Unit = {
    navigator.onViewportResizeStart()
}

internal fun viewportResizedListener(navigator: Navigator): (List<Any?>) -> Unit = {
    navigator.onViewportResized()
}

internal fun viewportResizeStartImmediateListener(navigator: Navigator): (List<Any?>) -> Unit = {
    navigator.onViewportResizeStartImmediate()
}

/** Opens the publication [json] in the page through [js]; view settings default to the page's own. */
internal suspend fun openPublicationInternal(
    js: Proxy,
    callback: (Exception?) -> Unit,
    navigator: Navigator,
    locator: Locator?,
    viewSettings: ViewSettings?,
    json: String
) {
    openPublicationNavigator(js, callback, navigator, locator, viewSettings ?: ViewSettings(), json)
}

/** The locator the page gives for the page link [linkObject], or null. */
internal suspend fun pageLinkToLocationInternal(navigator: Navigator, linkObject: JSONObject): Locator? {
    val newLocator = Ref.ObjectRef<Locator?>()
    pageLinkToLocation(newLocator, navigator, linkObject)
    return newLocator.element
}

/** Asks the page for the background colour of [readingMode] (the current one when null). */
internal suspend fun Navigator.currentBackgroundColor(
    readingMode: ReadingMode?,
    callback: (color: String?, error: Exception?) -> Unit
) {
    val color = try {
        jsNavigator.get("getCurrentBackgroundColor").invoke(arrayOf(readingMode?.string)) as String?
    } catch (error: Exception) {
        callback(null, Exception(error.message))
        return
    }
    callback(color, null)
}
