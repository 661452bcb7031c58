package app.image

/** Loads the page images that the reader's page views show. */
object ImageLoader {
    /** Told about the page images loaded for one page view. */
    interface Listener
}
