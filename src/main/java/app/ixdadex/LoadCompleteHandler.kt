/*
 * Clears the owner's loadingMore flag when a page load completes, and ignores the loaded page.
 */
package app.ixdadex

class LoadCompleteHandler(
    val owner: IxdaDexPresenter
) : Function1<Any, Any> {
    public override fun invoke(articlePage: Any): Any {
        owner.loadingMore = false
        return Unit
    }
}
