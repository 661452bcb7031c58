/*
 * Returns the app-wide content repository, reading PressReaderApp.instance each time it is called.
 */
package app.hub

import app.di4.PressReaderApp

val DefaultSupplier: () -> ContentRepository = { PressReaderApp.instance.contentRepository }
