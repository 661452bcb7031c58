package io.jalbetix.androidsdk.navigator

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.rasalexman.kdispatcher.KDispatcher
import com.rasalexman.kdispatcher.Notification
import com.rasalexman.kdispatcher.call
import com.rasalexman.kdispatcher.subscribe
import com.rasalexman.kdispatcher.unsubscribe
import com.rasalexman.kdispatcher.unsubscribeAll
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errorreporting.ErrorReporter
import errorreporting.ErrorSource
import io.jalbetix.androidsdk.publication.Blob
import io.jalbetix.androidsdk.publication.BlobData
import io.jalbetix.androidsdk.publication.Link
import io.jalbetix.androidsdk.publication.LocalizedStringAdapter
import io.jalbetix.androidsdk.publication.Locator
import io.jalbetix.androidsdk.publication.Publication
import io.jalbetix.androidsdk.webview.WebView
import jsbridge.JsNavigator
import jsbridge.RelayBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import modules.JsModule
import org.json.JSONException
import org.json.JSONObject
import webclient.WebViewContentClient
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

// * The primary class that represents the view portion of the publication.
// *
// * It enables the user to display, switch, zoom in, and zoom out. Instantiating this class
// * requires a webview and a coroutine scope.
// *
// * Bookmarks allow a user to save a location that they can return to. To use bookmarks, save them
// * using the Current Location methods and return to the location with GoToLocationWithLocatorJSON.
// * You can check whether the current page is bookmarked by calling CheckIsPageBookmarked.
// *
// * Highlights allow users to see portions of the book that they have saved. To use highlights,
// * you create a NewHighlightInfo object, multiple highlights passed in an array can be added
// * by calling AddHighlights. A single highlight can be added using AddHighlight with info and color.
// * Calling UpdateHighlight with an id of a current highlight and a new color updates the color.
// * Highlights can be removed using the various RemoveHighlight methods.
// *
// * Selection information can be relayed to the view using the SelectionChanged and -Changing
// * handlers.
// *
// * ```
// * val navigator = Navigator(webView, scope)
// * navigator.openPublication(publication) { error -> }
// * ```
class Navigator(private val webView: WebView, private val coroutineScope: CoroutineScope) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * removeReflowHighlightAndRefreshID is the only method here that checks isInitialized first.
     */
    lateinit var jsNavigator: JsNavigator
    private val relay = RelayBridge(webView)

    /**
     * These strings are the KDispatcher event names. The call in each internal handler and the
     * matching subscribe must use the same string, including its mixed casing, or events are
     * silently lost.
     */
    private val locationChangedEventId: String = "OnLocationChanged"
    private val viewportTappedEventId: String = "OnViewportTapped"
    private val highlightSelectedEventId: String = "OnHighlightSelected"
    private val selectionChangedEventId: String = "OnSelectionChanged"
    private val pinchGestureId: String = "OnPinchGesture"
    private val externalLinkClickedUrl: String = "OnExternalLinkClickUrl"
    private val contentIsLoadingId: String = "OnContentIsLoading"
    private val pageLabelInfoId: String = "onPageLabelInfoChanged"
    private val selectionChanging: String = "onSelectionChanging"
    private val viewportResizeStart: String = "onViewportResizeStart"
    private val viewportResized = "onViewportResized"
    private val viewportResizeStartImmediate: String = "onViewportResizeStartImmediate"
    /**
     * Stays an empty string until one of the two setters runs.
     */
    internal var customStyleSheetPaths: String = ""


    /**
     * Both custom adapters are registered on this single instance. getMoshi hands out the same
     * instance, so callers can encode and decode with the same adapters.
     */
    internal val moshi = Moshi.Builder()
        .add(LocalizedStringAdapter())
        .add(ViewSettingsAdapter())
        .build()
    /**
     * List<Locator> is erased at runtime, so Moshi needs this explicit parameterized type to build
     * an adapter for the list elements.
     */
    private val locationListType: ParameterizedType =
        Types.newParameterizedType(List::class.java, Locator::class.java)
    private val locationListAdapter = moshi.adapter<List<Locator>>(locationListType)
    internal val locationAdapter = moshi.adapter(Locator::class.java)
    private val linkAdapter = moshi.adapter(Link::class.java)
    private val tapLocationAdapter = moshi.adapter(TapLocation::class.java)
    private val visiblePageLabelsInfoListener = moshi.adapter(PageLabelInfo::class.java)
    /**
     * Each map has the caller's lambda as its key and the wrapper that is actually subscribed to
     * KDispatcher as its value. Lambdas compare by identity, so a remove call must pass the same
     * instance that was added. Adding the same lambda twice overwrites its map entry, but both
     * wrappers stay subscribed.
     */
    private val listOfTappedHandlers =
        mutableMapOf<(TapLocation) -> Unit, (Notification<TapLocation>) -> Unit>()
    private val listOfLocationChangeHandlers =
        mutableMapOf<(List<Locator>) -> Unit, (Notification<List<Locator>>) -> Unit>()
    private val listOfOnContentIsLoadingHandlers =
        mutableMapOf<(Boolean) -> Unit, (Notification<Boolean>) -> Unit>()
    private val listOfOnViewportResizeStart =
        mutableMapOf<(Boolean) -> Unit, (Notification<Boolean>) -> Unit>()
    private val listOfOnViewportResized =
        mutableMapOf<(Boolean) -> Unit, (Notification<Boolean>) -> Unit>()
    private val listOfOnViewportResizeStartImmediate =
        mutableMapOf<(Boolean) -> Unit, (Notification<Boolean>) -> Unit>()
    private val viewSettingsAdapter = moshi.adapter(ViewSettings::class.java)
    private var pinchGestureListener: ((String, Double) -> Unit)? = null
    /**
     * These are the default gesture thresholds. They change only through setGestureParameters.
     */
    private var swipeVelocityThreshold: Double = 300.0
    private var panPageTurnThreshold: Double = 0.2
    private val hotZones = mutableListOf<MiroVik>()

    private val listOfPinchGestureHandlers =
        mutableMapOf<(Pair<String, Double>) -> Unit, (Notification<Pair<String, Double>>) -> Unit>()

    private val blobDataAdapter = moshi.adapter(BlobData::class.java)
    private var currentSelection: SelectionInfo? = null
    private val highlightsType: ParameterizedType =
        Types.newParameterizedType(List::class.java, NewHighlightInfo::class.java)
    private val highlightsAdapter = moshi.adapter<List<NewHighlightInfo>>(highlightsType)
    private val highlightsIdType: ParameterizedType =
        Types.newParameterizedType(List::class.java, String::class.java)
    private val highlightsIdAdapter = moshi.adapter<List<String>>(highlightsIdType)
    private val listOfHighlightSelectedHandlers =
        mutableMapOf<(SelectedHighlightInfo) -> Unit, (Notification<SelectedHighlightInfo>) -> Unit>()
    private val listOfSelectionChangingHandlers =
        mutableMapOf<(SelectionInfo) -> Unit, (Notification<SelectionInfo>) -> Unit>()
    private val highlightInfoAdapter = moshi.adapter(SelectedHighlightInfo::class.java)
    private val listOfSelectionChangedHandlers =
        mutableMapOf<(SelectionInfo) -> Unit, (Notification<SelectionInfo>) -> Unit>()
    private val selectionInfoAdapter = moshi.adapter(SelectionInfo::class.java)
    private var isScreenTransitionAnimationEnabled = false

    companion object Factory {
        /**
         * Makes a new navigator with a new webView but without loading the webView.
         */
        fun makeNavigator(
            context: Context,
            webViewFactory: WebView.Companion = WebView.Companion,
            coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        ): Navigator {
            val simpleName = Navigator::class.simpleName
            // The web view is created but not loaded. Loading happens only in openPublication.
            val webView = WebView(context, WebViewContentClient(context, WebView.pathHandlers))
            // The label is set to the class's simple name.
            webView.label = simpleName
            return Navigator(webView, coroutineScope)
        }
    }

    // region Handlers
    /**
     * The highlight when selected handler.
     */
    internal fun internalHighlightSelectedHandler(highlightPara: Any?) {
        // fromJsonValue maps the already-decoded JavaScript value (maps, lists, numbers) onto the
        // model type. A null result is still dispatched, and the subscribed wrappers then skip it.
        val highlightInfo = highlightInfoAdapter.fromJsonValue(highlightPara)
        KDispatcher.call(highlightSelectedEventId, highlightInfo)
    }

    /**
     * The location changed handler.
     */
    internal fun internalLocationChangedHandler() {
        // The location event carries no payload, so the current location is fetched here before it
        // is broadcast. On error the problem is only logged and no location handler is called.
        getLocation { locations, error ->
            if (error != null) {
                Log.d("Navigator", error.toString())
                return@getLocation
            }
            KDispatcher.call(locationChangedEventId, locations)
        }
    }

    /**
     * The pinch handler.
     */
    internal fun internalPinchHandler(state: String, scale: Double) {
        // The pinch state and scale are sent as one Pair, because the event carries a single
        // payload.
        val pinchValues = state to scale
        KDispatcher.call(pinchGestureId, pinchValues)
    }

    /**
     * The selection changed handler.
     */
    internal fun internalSelectionChangedHandler(selectionPara: Any?) {
        val selection = selectionInfoAdapter.fromJsonValue(selectionPara)
        KDispatcher.call(selectionChangedEventId, selection)
    }

    /**
     * The selection changing handler.
     */
    internal fun internalSelectionChangingHandler(selectionPara: Any?) {
        val selection = selectionInfoAdapter.fromJsonValue(selectionPara)
        KDispatcher.call(selectionChanging, selection)

    }

    /**
     * The tapped handler.
     */
    internal fun internalViewportTappedHandler(tapLocationRaw: Any?) {
        val tapLocation = tapLocationAdapter.fromJsonValue(tapLocationRaw)
        KDispatcher.call(viewportTappedEventId, tapLocation)
    }

    /**
     * The content loading handler.
     */
    internal fun onContentIsLoading(isLoading: Boolean) {
        KDispatcher.call(contentIsLoadingId, isLoading)
    }

    /**
     * The click external link handler.
     */
    internal fun onExternalLinkClicked(url: String) {
        KDispatcher.call(externalLinkClickedUrl, url)
    }

    /**
     * The page label info changed handler.
     */
    internal fun onPageLabelInfoChanged(visiblePageInfoListener: List<PageLabelInfo>) {
        KDispatcher.call(pageLabelInfoId, visiblePageInfoListener)
    }

    /**
     * The viewport start resize hanlder.
     */
    internal fun onViewportResizeStart() {
        // The event carries no real data. true is sent because the wrappers skip null payloads.
        KDispatcher.call(viewportResizeStart, true)
    }

    /**
     * The viewport immediate resize handler.
     */
    internal fun onViewportResizeStartImmediate() {
        KDispatcher.call(viewportResizeStartImmediate, true)
    }

    /**
     * The viewport resize handler.
     */
    internal fun onViewportResized() {
        KDispatcher.call(viewportResized, true)
    }

    /**
     * Translates an absolute position of the publication to its corresponding locator.
     * @param position The absolute position to convert.
     * @param callback A callback that is called with the resulting locator or an error.
     */
    fun absolutePositionToLocator(position : Int, callback: (Locator?, Exception?) -> Unit) {
        // fromJsonValue maps the decoded bridge value onto a Locator. A null result reaches the
        // callback as a null locator together with a null error.
        coroutineScope.launch {
            val locator = try {
                val rawHtmlResult =
                    jsNavigator.get("absolutePositionToLocator").invoke(arrayOf(position))
                locationAdapter.fromJsonValue(rawHtmlResult)
            } catch (error: Exception) {
                // Only the message is kept, so the callback loses the original exception type and
                // stack trace. ErrorReporter is not called on this path.
                callback(null, Exception(error.message))
                return@launch
            }
            callback(locator, null)
        }
    }

    /**
     * Used to add a highlight to the web portion of the app.
     * @param id The identifier of the highlight.
     * @param startLoc  The starting location of the highlight.
     * @param endLoc  The end location of the highlight.
     * @param color  A string that represents the color of the highlight.
     * @param duration  The duration passed to the highlight, as an integer.
     */
    fun addHighlight(
        id: String,
        startLoc: Locator,
        endLoc: Locator,
        color: String,
        duration: Int = 0
    ) {
        // Both locators are serialized on the caller's thread before launching. A serialization
        // failure therefore throws to the caller instead of reaching the catch below.
        val jsonLocation = locationAdapter.toJson(startLoc)
        val endJson = locationAdapter.toJson(endLoc)

        coroutineScope.launch {
            try {
                jsNavigator.get("addHighlight").invoke(arrayOf(id, jsonLocation, endJson, color, duration))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.addHighlight, error)
            }
        }
    }

    /**
     * Adds a handler that is called when a highlight is selected.
     * @param handler  The handler for the highlight when selected.
     */
    fun addHighlightSelectedHandler(handler: (SelectedHighlightInfo) -> Unit) {
        // The wrapper drops notifications whose data is null. A payload that Moshi could not map,
        // or that came through as null, therefore never reaches the caller's handler.
        val internalHandler: (Notification<SelectedHighlightInfo>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfHighlightSelectedHandlers[handler] = internalHandler
        // All subscriptions in this class pass the same value 1 here.
        KDispatcher.subscribe(highlightSelectedEventId, 1, internalHandler)
    }

    /**
     * Used to add a list of highlights  that are stored as a NewHightlightInfo list.
     * @param list  A list of new hightlight locations.
     */
    fun addHighlights(list: List<NewHighlightInfo>) {
        val highlightsJson = highlightsAdapter.toJson(list)

        coroutineScope.launch {
            try {
                jsNavigator.get("addHighlightList").invoke(arrayOf(highlightsJson))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.addHighlightList, error)
            }
        }
    }


    fun addLocationChangedHandler(handler: (List<Locator>) -> Unit) {
        val internalHandler: (Notification<List<Locator>>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfLocationChangeHandlers[handler] = internalHandler
        KDispatcher.subscribe(locationChangedEventId, 1, internalHandler)
    }

    fun addOnContentIsLoadingHandler(handler: (Boolean) -> Unit) {
        val internalHandler: (Notification<Boolean>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfOnContentIsLoadingHandlers[handler] = internalHandler
        KDispatcher.subscribe(contentIsLoadingId, 1, internalHandler)
    }

    fun addOnViewportResizeStart(handler: (Boolean) -> Unit) {
        val internalHandler: (Notification<Boolean>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfOnViewportResizeStart[handler] = internalHandler
        KDispatcher.subscribe(viewportResizeStart, 1, internalHandler)
    }

    fun addOnViewportResizeStartImmediate(handler: (Boolean) -> Unit) {
        val internalHandler: (Notification<Boolean>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfOnViewportResizeStartImmediate[handler] = internalHandler
        KDispatcher.subscribe(viewportResizeStartImmediate, 1, internalHandler)
    }

    fun addOnViewportResized(handler: (Boolean) -> Unit) {
        val internalHandler: (Notification<Boolean>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfOnViewportResized[handler] = internalHandler
        KDispatcher.subscribe(viewportResized, 1, internalHandler)
    }

    fun addOnViewportTappedHandler(handler: (TapLocation) -> Unit) {
        val internalHandler: (Notification<TapLocation>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfTappedHandlers[handler] = internalHandler
        KDispatcher.subscribe(viewportTappedEventId, 1, internalHandler)
    }

    fun addSelectionChangedHandler(handler: (SelectionInfo) -> Unit) {
        val internalHandler: (Notification<SelectionInfo>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfSelectionChangedHandlers[handler] = internalHandler
        KDispatcher.subscribe(selectionChangedEventId, 1, internalHandler)
    }

    fun addSelectionChangingHandler(handler: (SelectionInfo) -> Unit) {
        val internalHandler: (Notification<SelectionInfo>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        listOfSelectionChangingHandlers[handler] = internalHandler
        KDispatcher.subscribe(selectionChanging, 1, internalHandler)
    }
    // endregion

    // region actions
    /**
     * Checks to see if a bookmark is already on a page.
     * @param currentScreen A location that has the same href and position as a bookmark.
     * @param bookmarks The locations of the bookmarks.
     * @return A boolean that determines if a bookmark is on a page. True indicates that the bookmark is on the page.
     */
    suspend fun checkIsPageBookmarked(
        currentScreen: ArrayList<Locator>,
        bookmarks: ArrayList<Locator>,
    ): Boolean {

        var result = false

        coroutineScope.launch {
            val isBookmarked = jsNavigator.get("isLocationContained").invoke(arrayOf(currentScreen, bookmarks))
              if (isBookmarked is Boolean && isBookmarked) {
                  result = true
              }
        }.join()

        return result

    }

    /**
     * Removes all handlers.
     */
    fun cleanUp() {
        // clearSelection's coroutine is launched before the blank-page load. On a single-threaded
        // dispatcher such as the factory's default Main, its bridge call reaches the old page
        // before about:blank replaces it. The location and tap subscriptions and the stored
        // handler subscriptions are removed here.
        removeAllSignalHandler()
        clearSelection()
        coroutineScope.launch {
            webView.loadUrl("about:blank")
        }
    }

    /**
     * Clears the links, images, and other objects that the user selects.
     */
    fun clearSelection() {
        coroutineScope.launch {
            jsNavigator.get("clearSelection").invoke(arrayOf())
        }
    }

    /**
     * Determines what a user sees based on where they click or tap on the screen.
     * @param zone Represents a miroVik that a user taps on or clicks on.
     */
    fun configureMiroVik(zone: MiroVik) {
        hotZones.add(zone)
        // Every configured zone adds its own tap subscription, which receives the tap's x and y by
        // destructuring. Removing a zone from hotZones does not unsubscribe that handler.
        addOnViewportTappedHandler({ (x, y) ->
            if (hotZones.contains(zone)) configureMiroVikHandler(zone, Pair(x, y))
        })
    }

    /**
     * Destroys the webview.
     */
    fun destroy() {
        // destroy() cancels the scope passed to the constructor, so when a caller supplies its own
        // scope, any other work launched in that scope is cancelled too. The JavaScript interface
        // is removed before the web view is destroyed. The scope is cancelled last, which stops
        // bridge calls that are still pending, and any launch made after this point never runs its
        // body.
        removeAllSignalHandler()
        relay.webView.removeJavascriptInterface("JalbeTix_Core_WebviewRelay_imports")
        webView.destroy()
        coroutineScope.cancel()
    }

    /**
     * Moves the user to the next and previous page depending on where they tap on the screen.
     * @param prevZone Represents a miroVikGeometery that a user taps on or clicks on.
     * @param nextZone Represents a miroVikGeometery that a user taps on or clicks on.
     */
    fun enablePageTurningOnTap(
        prevZone: MiroVikGeometry,
        nextZone: MiroVikGeometry
    ) {
        val prevMiroVik = MiroVik(
            prevZone,
            {
                // The page-turn result and any error are ignored, because a tap zone has nowhere
                // to report them.
                goBackward { _, _ -> }
            }
        )

        val nextMiroVik = MiroVik(
            nextZone,
            {
                goForward { _, _ -> }
            }
        )

        configureMiroVik(prevMiroVik)
        configureMiroVik(nextMiroVik)
    }

    /**
     * Pinch gesture detection; the flag is currently not applied to the web view.
     * @param isEnabled Used to enable a pinch gesture for the web view.
     */
    fun enablePinchGestureDetection(isEnabled: Boolean = true) {
    }

    /**
     * Adds run transitions to pages.
     * @param enabled  Boolean flag that shows if the animation is run.
     * @param callback Called with true on success, or with the error.
     */
    fun enableScreenTransitionAnimation(
        enabled: Boolean,
        callback: (result: Boolean?, error: Exception?) -> Unit
    ) {
        // The flag is stored before the bridge call, so it holds the requested value even when the
        // call fails.
        isScreenTransitionAnimationEnabled = enabled
        coroutineScope.launch {
            try {
                jsNavigator.get("enableScreenTransitionAnimation").invoke(arrayOf(enabled))
                callback(true, null)
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.enableScreenTransitionAnimation, error)
                Log.e(
                    "Navigator",
                    NavigatorError.errorDescription(
                        error
                    ).message.toString()
                )
                callback(null, Exception(error.message))
            }
        }
    }

    /**
     * Gets blob data from a json object.
     */
    fun getBlobData(callback: (BlobData?, Exception?) -> Unit) {
        coroutineScope.launch {
            val blobData = try {
                jsNavigator.get("getBlobData").invoke(arrayOf())
            } catch (error: Exception) {
                callback(null, Exception(error.message))
                return@launch
            }
            // The value is mapped before the null check. A null raw value reaches the callback as
            // an error.
            val blob = blobDataAdapter.fromJsonValue(blobData)
            if (blobData != null) callback(blob, null) else callback(null, Exception("Blob data was empty"))
        }
    }

    /**
     * Gets the blob path for a spine HREF of the publication.
     * @param href The spine HREF.
     * @callback The blob path.
     */
    fun getBlobPathForSpineHref(href: String, callback: (String?, Exception?) -> Unit) {
        coroutineScope.launch {
            val destination = try {
                // The cast to String happens inside the try. A null or non-string result therefore
                // takes the error path and is reported, rather than escaping the coroutine.
                jsNavigator.get("getBlobPathForSpineHref").invoke(arrayOf(href)) as String
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.blobPathForSpineHref, error)
                callback(null, Exception(error.message))
                return@launch
            }
            callback(destination, null)
        }
    }

    /**
     * Gets the blob path for a spine index of the publication.
     * @param index The spine index.
     * @callback The blob path.
     */
    fun getBlobPathForSpineIndex(index: String, callback: (String?, Exception?) -> Unit) {
        coroutineScope.launch {
            val destination = try {
                jsNavigator.get("getBlobPathForSpineIndex").invoke(arrayOf(index))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.blobPathForSpineIndex, error)
                callback(null, Exception(error.message))
                return@launch
            }

            // destination is Any?, so a null bridge result is passed to the callback as an error.
            if (destination != null) {
                callback(destination.toString(), null)
            } else {
                callback(null, Exception("Could not get blob path for spine index $index"))
            }
        }
    }


    /**
     * Gets all blobs for EPUB
     * @callback A list of Blobs.
     */
    fun getBlobsArray(callback: (List<Blob>?, Exception?) -> Unit) {
        coroutineScope.launch {
            val blobData = try {
                jsNavigator.get("getBlobsArray").invoke(arrayOf())
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.blobsArray, error)
                // On failure the callback receives an empty list together with the error, not
                // null.
                callback(emptyList(), Exception(error.message))
                return@launch
            }
            if (blobData != null) {
                // The cast is unchecked. The elements are not verified as Blob until the caller
                // actually uses them.
                @Suppress("UNCHECKED_CAST")
                callback(blobData as List<Blob>, null)
            } else {
                callback(null, Exception("Blobs array was empty"))
            }
        }
    }

    /**
     * Gets the Locator of the start of the spine index of a page at the specified position
     * @param position The spine index of the current page
     * @callback Locator object
     */
    fun getChapterLocatorAtPosition(position: Int, callback: (Locator?, Exception?) -> Unit) {
        coroutineScope.launch {
            val rawHtmlResult = try {
                jsNavigator.get("getChapterLocatorAtPosition").invoke(arrayOf(position))
            } catch (error: Exception) {
                callback(null, Exception(error.message))
                return@launch
            }
            if (rawHtmlResult != null) {
                val locator = locationAdapter.fromJsonValue(rawHtmlResult)
                callback(locator, null)
            } else {
                callback(null, Exception("Could not get chapter locator at position ${position}"))
            }
        }
    }

    /**
     * Gets the current background color based on the style sheets that are enabled and what theme is currently active.
     * @param readingMode What theme is currently active
     * @callback string of current background color.
     */
    fun getCurrentBackgroundColor(
        readingMode: ReadingMode? = null,
        callback: (color: String?, error: Exception?) -> Unit
    ) {
        coroutineScope.launch {
            this@Navigator.currentBackgroundColor(readingMode, callback)
        }
    }

    /**
     * Gets custom style sheet path
     */
    fun getCustomStyleSheetPaths(): String {
        return customStyleSheetPaths
    }

    /**
     * Gets the current location of the page that the user is at.
     * @callback A list that represents the locations of an object on the page.
     */
    fun getLocation(callback: (List<Locator>?, Exception?) -> Unit) {
        coroutineScope.launch {
            // There are three failure outcomes. A bridge failure is reported to ErrorReporter. A
            // parse failure only reaches the callback. A null parse result becomes "Location was
            // empty". An empty list is not null, so it is passed on as a success.
            val rawCurrentLocation = try {
                jsNavigator.get("getCurrentLocation").invoke(arrayOf())
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.getCurrentLocation, error)
                callback(null, Exception("Could not get current location"))
                return@launch
            }
            val locations: List<Locator>?
            try {
                locations = locationListAdapter.fromJsonValue(rawCurrentLocation)
            } catch (error: Exception) {
                callback(null, Exception(error.message))
                return@launch
            }

            if (locations != null) {
                callback(locations, null)
            } else {
                callback(null, Exception("Location was empty"))
            }
        }
    }

    fun getMoshi(): Moshi {
        return moshi
    }

    /**
     * Gets the Page of a TocItem at the specified position
     * @param position The position of the TocItem
     * @callback The page number in an pageIndex format
     */
    fun getPageOfTocItem(position: Int, callback: (Int?, Exception?) -> Unit) {
        coroutineScope.launch {
            val rawHtmlResult = try {
                // JavaScript numbers cross the bridge as Double. toInt() truncates toward zero, so
                // 12.7 becomes page 12. A result that is not a Double throws inside the try and is
                // passed to the callback as an error.
                jsNavigator.get("getPageOfTocItem").invoke(arrayOf(position)) as Double?
            } catch (error: Exception) {
                callback(null, Exception(error.message))
                return@launch
            }
            if (rawHtmlResult != null) {
                val pageNumber = rawHtmlResult.toInt()
                callback(pageNumber, null)
            } else {
                callback(null, Exception("Could not get page number at position ${position}"))
            }
        }
    }

    /**
     * Gets view settings for Navigator
     * @callback ViewSettings?, Exception?
     *
     */
    fun getViewSettings(callback: (viewSettings: ViewSettings?, error: Exception?) -> Unit) {
        coroutineScope.launch {
            // When the bridge call returns without throwing but the value cannot be read as
            // ViewSettings, error is still null. The callback then gets an Exception whose message
            // is null.
            var error: String? = null
            var result: Any? = null
            try {
                result = jsNavigator.get("getViewSettings").invoke(arrayOf())
            } catch (err: Exception) {
                error = err.message
                ErrorReporter.report(ErrorSource.getViewSettings, err)
                Log.e(
                    "Navigator",
                    NavigatorError.errorDescription(
                        err
                    ).message.toString()
                )
            }

            val viewSettings: ViewSettings? = viewSettingsAdapter.fromJsonValue(result)
            if (viewSettings != null) {
                callback(viewSettings, null)
            } else {
                callback(null, Exception(error))
            }
        }
    }


    fun getWebView(): WebView {
        return webView
    }

    /**
     * Callback function that lets reader know if the page has gone backward or not.
     * @callback (Boolean?, Exception?)
     */
    fun goBackward(callback: (result: Boolean?, error: Exception?) -> Unit) {
        coroutineScope.launch {
            val result = try {
                // The cast to Boolean is inside the try, so a non-boolean result is also reported.
                // The log line describes a fixed "parseError", while ErrorReporter and the
                // callback receive the real error.
                jsNavigator.get("previousScreen").invoke(arrayOf()) as Boolean
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.previousScreen, error)
                Log.e(
                    "Navigator", NavigatorError.errorDescription(
                        Exception("parseError")
                    ).message.toString()
                )
                callback(null, Exception(error.message))
                return@launch
            }
            callback(result, null)
        }
    }

    /**
     * Callback function that lets reader know if the page has gone forward or not.
     * @callback (Boolean?, Exception?)
     */
    fun goForward(callback: (result: Boolean?, error: Exception?) -> Unit) {
        coroutineScope.launch {
            val result = try {
                jsNavigator.get("nextScreen").invoke(arrayOf()) as Boolean
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.nextScreen, error)
                Log.e(
                    "Navigator", NavigatorError.errorDescription(
                        Exception("parseError")
                    ).message.toString()
                )
                callback(null, Exception(error.message))
                return@launch
            }
            callback(result, null)
        }
    }

    fun goToLocation(link: Link) {
        val linkJSON = linkAdapter.toJson(link)
        coroutineScope.launch {
            jsNavigator.get("goToLocationWithLink").invoke(arrayOf(linkJSON))
        }
    }

    /**
     * Moves to an absolute position in the publication.
     * @param position The absolute position to go to.
     * @callback A boolean that determines if the function is executed without error.
     */
    fun goToLocationWithAbsolutePosition(position: Int, callback: (Boolean, Exception?) -> Unit) {        
        var result = true
        
        coroutineScope.launch {
            try {
                jsNavigator.get("goToLocationWithAbsolutePosition").invoke(arrayOf(position))
                result = true
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.goToLocationWithAbsolutePosition, error)   
                result = false
                callback(false, Exception(error.message))
                return@launch
            }
            callback(true, null)
        }
    }

    fun goToLocationWithLocatorJSON(loc: String, callback: (Boolean) -> Unit) {
        var result = true
        
        coroutineScope.launch {
            try {
                jsNavigator.get("goToLocationWithLocatorJSON").invoke(arrayOf(loc))
                result = true
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.goToLocationWithLocatorJSON, error)
                result = false
                callback(false)
                return@launch
            }
            callback(true)
        }
    }

    // region LoadStuff
    /**
     * Opens a publication to be read.
     * @param publication A type that represents the publication to be read.
     * @param locator The locator that represents the location of a the current view.
     * @param viewSettings The publication settings that specify how the publication are displayed.
     * @param callback The Exception that represents any potential error.
     */
    @Keep
    fun openPublication(
        publication: Publication,
        locator: Locator? = null,
        viewSettings: ViewSettings? = null,
        callback: (Exception?) -> Unit
    ) {
        // Serialization failure is reported and returned through the callback at once. In that
        // case the web view is not loaded and no JsNavigator is created.
        val json = try {
            moshi.adapter(Publication::class.java).toJson(publication)
        } catch (error: Exception) {
            ErrorReporter.report(ErrorSource.loadPublication, error)
            callback(error)
            return
        }

        // The JsNavigator is built only after the Publication and Navigator modules have loaded.
        // It is created anew on each open, and it holds the relay only through a WeakReference.
        webView.loadWithModules(listOf(JsModule.Publication, JsModule.Navigator)) {
            val newJsNavigator = JsNavigator(WeakReference(relay), null)
            coroutineScope.launch {
                openPublicationInternal(newJsNavigator, callback, this@Navigator, locator, viewSettings, json)
            }
        }
    }

    /**
     * Converts the page link to the location.
     * @param pageLink The page link that the user will be directed to.
     * @throws JSONException When the page link cannot be read as JSON.
     * @return The location on the page.
     */
    @Throws(JSONException::class)
    suspend fun pageLinkToLocation(pageLink: Link): Locator? {
        var locationHolder: Locator? = null
        // JSONObject throws JSONException right here, on the caller's thread, when the link's text
        // is not valid JSON.
        val json = JSONObject(pageLink.toString())
        coroutineScope.launch {
            locationHolder = pageLinkToLocationInternal(this@Navigator, json)
        }.join()
        return locationHolder
    }
    // endregion

    // region REMOVING STUFF

    /**
     * Removes all the current zones.
     */
    fun removeAllHotZones() {
        hotZones.clear()
    }

    /**
     * Clears the signal handler.
     */
    fun removeAllSignalHandler() {
        removeLocationChangedHandler()
        removeOnViewportTappedHanlder()
        unsubscribeStored(highlightSelectedEventId, listOfHighlightSelectedHandlers)
        unsubscribeStored(selectionChangedEventId, listOfSelectionChangedHandlers)
        unsubscribeStored(selectionChanging, listOfSelectionChangingHandlers)
        unsubscribeStored(contentIsLoadingId, listOfOnContentIsLoadingHandlers)
        unsubscribeStored(viewportResizeStart, listOfOnViewportResizeStart)
        unsubscribeStored(viewportResized, listOfOnViewportResized)
        unsubscribeStored(viewportResizeStartImmediate, listOfOnViewportResizeStartImmediate)
        unsubscribeStored(pinchGestureId, listOfPinchGestureHandlers)

    }

    private fun <T : Any> unsubscribeStored(eventId: String, handlers: MutableMap<*, (Notification<T>) -> Unit>) {
        handlers.values.forEach { KDispatcher.unsubscribe(eventId, it) }
        handlers.clear()
    }

    /**
     * Removes the specified highlight by user.
     * @param id Represents reference for location in the book onscreen.
     */
    fun removeHighlight(id: String) {
        coroutineScope.launch {
            jsNavigator.get("deleteHighlight").invoke(arrayOf(id))
        }
    }

    /**
     * Removes the highlight when selected handler.
     * @param handler  The handler for the highlight when selected.
     */
    fun removeHighlightSelectedHandler(
        handler: (SelectedHighlightInfo) -> Unit) {
        val internalHandler = listOfHighlightSelectedHandlers[handler]
        if (internalHandler == null) {
            Log.e("Navigator", "No such handler in LocationChanged")
            return
        }
        // The wrapper is unsubscribed before its map entry is dropped. Removing the entry first
        // would lose the only reference to the subscribed wrapper.
        KDispatcher.unsubscribe(highlightSelectedEventId, internalHandler)
        listOfHighlightSelectedHandlers.remove(handler)
    }

    /**
     * Removes one or multiple highlighted portions specified by user.
     * @param list The ids of the highlights to remove.
     */
    fun removeHighlights(list: List<String>) {
        val jsonRemoveHighlight = highlightsIdAdapter.toJson(list)

        coroutineScope.launch {
            jsNavigator.get("deleteHighlightList").invoke(arrayOf(jsonRemoveHighlight))
        }
    }

    /**
     * Removes a pre-generated zoned.
     * @param zone A zone to be removed.
     */
    fun removeMiroVik(zone: MiroVik) {
        // Removal relies on MiroVik equality. contains and remove both use equals.
        if (hotZones.contains(zone)) hotZones.remove(zone)
    }

    /**
     * Removes a location change handler.
     */
    fun removeLocationChangedHandler() {
        // unsubscribeAll drops every subscriber of this event, including wrappers added through
        // addLocationChangedHandler. listOfLocationChangeHandlers keeps its entries.
        KDispatcher.unsubscribeAll(locationChangedEventId)
    }

    /**
     * Removes a provided handler when an OnContentIsLoading event occurs .
     * @param handler If OnContentIsLoading occurs.
     */
    fun removeOnContentIsLoadingHandler(handler: (Boolean) -> Unit) {
        val internalHandler = listOfOnContentIsLoadingHandlers[handler]
        if (internalHandler == null) {
            Log.e("Navigator", "No such handler in OnContentIsLoading")
            return
        }
        KDispatcher.unsubscribe(contentIsLoadingId, internalHandler)
        // The map entry is dropped only after the unsubscribe, for the same reason as above.
        listOfOnContentIsLoadingHandlers.remove(handler)
    }

    /**
     * Removes a provided handler when an OnViewportTapped event occurs.
     */
    fun removeOnViewportTappedHanlder() {
        // Removes every tap subscriber, including those added by configureMiroVik and
        // enablePageTurningOnTap.
        KDispatcher.unsubscribeAll(viewportTappedEventId)
    }

    /**
     * Removes a reflow highlight with a refreshID.
     */
    fun removeReflowHighlightAndRefreshID() {
        coroutineScope.launch {
            try {

            // This guard lets the method be called before any publication has opened without
            // throwing.
            if (this@Navigator::jsNavigator.isInitialized) {
                jsNavigator.get("removeReflowHighlightAndRefreshID").invoke(arrayOf())
            }

            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.removeReflowHighlightAndRefreshID,error)
            }
        }
    }

    /**
     * Removes a selection changed handler from the stored handlers.
     * @param handler
     */
    fun removeSelectionChangedHandler(handler: (SelectionInfo) -> Unit) {
        listOfSelectionChangedHandlers.remove(handler)?.let {
            KDispatcher.unsubscribe(selectionChangedEventId, it)
        }
    }

    /**
     * Removes all selection changing handlers.
     */
    fun removeSelectionChangingHandlers() {
        // Removes every subscriber of the selection-changing event.
        // listOfSelectionChangingHandlers keeps its entries.
        KDispatcher.unsubscribeAll(selectionChanging)
    }
    // endregion

    // region Set stuff 

   /**
     * Sets custom style sheets
     * @param styleSheetPaths Paths to custom style sheets
     */
    fun setCustomStyleSheets(styleSheetPaths: List<String>) {
        // The raw List adapter writes the paths as a JSON array, so listOf("a.css", "b.css") is
        // stored as the text ["a.css","b.css"]. setCustomStyleSheetPaths stores whatever text it
        // is given, without this encoding.
        val stylesStringAdapter = moshi.adapter(List::class.java)
        val stringFromPaths = stylesStringAdapter.toJson(styleSheetPaths)
        customStyleSheetPaths = stringFromPaths
    }

    /**
     * Sets custom style sheet path
     */
    fun setCustomStyleSheetPaths(customStyleSheetPaths: String) {
        this.customStyleSheetPaths = customStyleSheetPaths
    }

    /**
     * Sets a listener for the url of a clicked external link.
     */
    fun setExternalLinkCLickListener(url: (String) -> Unit){
        val internalHandler: (Notification<String>) -> Unit = { notification ->
            notification.data?.let(url)
        }
        // No wrapper is stored, so this listener cannot be removed individually. Each call adds
        // another subscription.
        KDispatcher.subscribe(externalLinkClickedUrl, 1, internalHandler)
    }


    fun setGestureParameters(parameters: GestureParameters){

        // Only the fields that are non-null overwrite the stored thresholds. Absent fields keep
        // their previous values, which are 300.0 and 0.2 by default.
        parameters.swipeVelocityThreshold?.let { swipeVelocityThreshold =  it.toDouble() }

        parameters.panPageTurnThreshold?.let { panPageTurnThreshold = it.toDouble() }

        val stylesStringAdapter = moshi.adapter(GestureParameters::class.java)
        val newStringForJS = stylesStringAdapter.toJson(parameters)

        coroutineScope.launch {
            jsNavigator.get("setPanSettings").invoke(arrayOf(newStringForJS))
        }
    }

    /**
     * Highlights a reflow or highlights an instant highlight.
     * @param flag A boolean that determines if highlighting is enabled.
     */
    fun setHighlightingOnReflow(flag: Boolean, color: String = "", duration: Int = 0) {

        coroutineScope.launch {
            try {
                jsNavigator.get("setHighlightingOnReflow").invoke(arrayOf(flag, color, duration))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.setHighlightingOnReflow,error)
            }
        }
    }

    /**
     * Sets pageLabalInfo when onPageLabelInfoChanged
     * @param handler a eventhandler.
     */
    fun setOnPageLabelInfoChangedListener(handler: (List<PageLabelInfo>) -> Unit) {
        val internalHandler: (Notification<List<PageLabelInfo>>) -> Unit = { notification ->
            notification.data?.let(handler)
        }
        // No wrapper is stored, so this listener cannot be removed individually. Each call adds
        // another subscription.
        KDispatcher.subscribe(pageLabelInfoId, 1, internalHandler)
    }

    /**
     * Returns a pairs in scale numbers in order to se the value of the zoom.
     */
    fun setPinchGestureListener( listener: (Pair<String, Double>) -> Unit) {
        val internalHandler: (Notification<Pair<String, Double>>) -> Unit = { notification ->
            notification.data?.let(listener)
        }
        listOfPinchGestureHandlers[listener] = internalHandler
        KDispatcher.subscribe(pinchGestureId, 1, internalHandler)
    }

    /**
     * Sets how much content apart from what is in view is prefetched.
     * @param value The prefetch percent.
     */
    fun setPrefetchPercent(value: Double) {
        coroutineScope.launch {
            jsNavigator.get("setPrefetchPercent").invoke(arrayOf(value))
        }
    }


    /**
     * Sets the transitions between pages.
     * @param animationOpts  The animation options as key-value pairs.
     * @param callback Called with true on success, or with the error.
     */
    fun setScreenTransitionAnimation(
        animationOpts: Map<String, String>,
        callback: (Boolean?, Exception?) -> Unit
    ) {
        // A parameterized Map<String, String> type is needed because the type arguments are erased
        // at runtime. mapOf("k" to "v") is encoded as {"k":"v"}.
        val mapStringStringType =
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val optionsAdapter = moshi.adapter<Map<String, String>>(mapStringStringType)
        val optionsJson = optionsAdapter.toJson(animationOpts)

        coroutineScope.launch {
            try {
                jsNavigator.get("setScreenTransitionAnimation").invoke(arrayOf(optionsJson))
                callback(true, null)
            } catch (error: Exception) {
                ErrorReporter.report(ErrorSource.setScreenTransitionAnimation,error)
                Log.e(
                    "Navigator",
                    NavigatorError.errorDescription(
                        error
                    ).message.toString()
                )
               // Unlike enableScreenTransitionAnimation, this passes the original exception on
               // without rewrapping it.
               callback(null, error)
           }

        }

    }

    /**
     * Sets all the viewSettings for this navigator.
     * @param viewSettings A ViewSettings object that already contains all its members set appropriately to this function class members.
     */
    fun setViewSettings(viewSettings: ViewSettings) {
        val viewSettingsJson = viewSettingsAdapter.toJson(viewSettings)

        coroutineScope.launch {
            // The whole settings object is sent first. After that, each of reading mode, font size
            // and spread mode is also sent as an initial setting, but only when it is non-null.
            // The font size is sent as an Int, so 16.5 becomes 16.
            jsNavigator.get("setViewSettings").invoke(arrayOf((viewSettingsJson)))
            viewSettings.readingMode?.let {
                jsNavigator.get("updateInitialSetting").invoke(arrayOf("reading-mode", it.string))
            }
            viewSettings.fontSize?.let {
                jsNavigator.get("updateInitialSetting").invoke(arrayOf("font-size", it.toInt()))
            }
            viewSettings.spreadMode?.let {
                jsNavigator.get("updateInitialSetting").invoke(arrayOf("spread-mode", it.string))
            }
        }
    }


    /**
     * Updates the color of a highlight.
     * @param id The id of the highlight.
     * @param color A string representing the new color.
     */
    fun updateHighlight(id: String, color: String) {
        coroutineScope.launch {
            jsNavigator.get("updateHighlight").invoke(arrayOf(id, color))
        }
    }
    // endregion
}
