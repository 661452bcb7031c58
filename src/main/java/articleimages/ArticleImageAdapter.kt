package articleimages

/**
 * Lists the images of an article.
 */
object ArticleImageAdapter {
    /**
     * Receives the events of the image list.
     */
    interface Listener
}
