/*
 * Creates the script-side navigator through the proxy, stores it on the Kotlin navigator and sets
 * its stylesheet paths and asset bases. It then attaches one listener per script event and passes
 * the publication JSON and serialized options to the open call. The callback gets the creation
 * exception and setup stops there. Otherwise the callback gets null once the open call returns.
 */
package io.jalbetix.androidsdk.navigator

import android.util.Log
import tracking.Actions
import tracking.ErrorSource
import io.jalbetix.androidsdk.relay.Proxy
import io.jalbetix.androidsdk.publication.Locator

internal suspend fun openPublicationNavigator(
        js: Proxy,
        callback: (Exception?) -> Unit,
        navigator: Navigator,
        locator: Locator?,
        viewSettings: ViewSettings,
        json: String
) {
    val jsNavigator =
            try {
                // The result is cast to Proxy, so an unexpected return type also lands in the
                // catch as a ClassCastException.
                val createNavigator = js.function("navigator", "createNavigatorForNative")
                createNavigator.call("body") as Proxy
            } catch (e: java.lang.Exception) {
                // Creation failure is logged for tracking and to logcat and reported through the
                // callback, and the navigator field is left unassigned.
                Actions.log(ErrorSource.createNavigatorForNative, e)
                Log.e("Navigator", NavigatorError.errorDescription(e).message.toString())
                callback(e)
                return
            }
    // It is assigned before any later step, so the navigator holds this instance even if a later
    // call throws.
    navigator.jsNavigator = jsNavigator

    // A failure here is only logged, and setup goes on without the custom paths.
    try {
        val setCustomStylesheetPaths = jsNavigator.function("setCustomStyleSheetPaths")
        setCustomStylesheetPaths.call(navigator.customStyleSheetPaths)
    } catch (e: Exception) {
        Actions.log(ErrorSource.setCustomStyleSheetPaths, e)
    }

    // These calls and the listen calls below sit outside any try, so their exceptions reach the
    // caller and the callback is never invoked.
    jsNavigator
            .function("setContentModuleBase")
            .call("https://loader.example/Runtime/WebView/node_modules/@reader/content/dist")

    jsNavigator
            .function("setCssBase")
            .call("https://loader.example/Runtime/WebView/readium-css")

    // Every listener factory receives the Kotlin navigator. All of them are attached before
    // openPublicationFromJSON runs.
    jsNavigator.function("onLocationChanged").listen(locationChangedListener(navigator))
    jsNavigator.function("onSelectionChanging").listen(selectionChangingListener(navigator))
    jsNavigator.function("onViewportTapped").listen(viewportTappedListener(navigator))
    jsNavigator.function("onHighlightSelected").listen(highlightSelectedListener(navigator))
    jsNavigator.function("onSelectionChanged").listen(selectionChangedListener(navigator))
    jsNavigator.function("onPinch").listen(pinchListener(navigator))
    jsNavigator.function("onExternalLinkClicked").listen(externalLinkClickedListener(navigator))
    jsNavigator.function("onContentIsLoading").listen(contentIsLoadingListener(navigator))
    jsNavigator.function("onPageLabelInfoChanged").listen(pageLabelInfoChangedListener(navigator))
    jsNavigator.function("onViewportResizeStart").listen(viewportResizeStartListener(navigator))
    jsNavigator.function("onViewportResized").listen(viewportResizedListener(navigator))
    jsNavigator.function("onViewportResizeStartImmediate").listen(viewportResizeStartImmediateListener(navigator))

    // The locator may be null, and the options are encoded with the navigator's Moshi adapter.
    val options = OpenPublicationOptions(locator, viewSettings)
    val optionsJson: String =
            navigator.moshi.adapter(OpenPublicationOptions::class.java).toJson(options)

    val openPublicationFromJSON = jsNavigator.function("openPublicationFromJSON")
    // The arguments are the publication JSON, an empty string and the options JSON.
    openPublicationFromJSON.call(json, "", optionsJson)

    // This line is reached only when every call above returned without throwing.
    callback(null)
}
