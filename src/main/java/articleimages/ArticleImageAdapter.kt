package articleimages

/**
 * Lists the images of an article.
 */
object ArticleImageAdapter {
    /**
     * Receives the events of the image list; the host of the comments an article screen opens
     * ([app.comments.CommentsDialogFragment.listener]) is one.
     */
    interface Listener : app.comments.CommentsDialogFragment.CommentsHost
}
