package advertising

/** The ad that an ad view is built for: the app's [app.advertising.Advertisement] under the name AdViewFactory reads. */
typealias AdItem = app.advertising.Advertisement
