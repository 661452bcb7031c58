package errorreporting

/** The reader SDK operation in which a reported error happened. */
enum class ErrorSource {
    addHighlight,
    addHighlightList,
    blobPathForSpineHref,
    blobPathForSpineIndex,
    blobsArray,
    createNavigatorForNative,
    enableScreenTransitionAnimation,
    getCurrentLocation,
    getViewSettings,
    goToLocationWithAbsolutePosition,
    goToLocationWithLocatorJSON,
    loadPublication,
    nextScreen,
    pageLinkToLocation,
    previousScreen,
    removeReflowHighlightAndRefreshID,
    setCustomStyleSheetPaths,
    setHighlightingOnReflow,
    setScreenTransitionAnimation,
}
