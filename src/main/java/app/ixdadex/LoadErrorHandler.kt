/*
 * Clears loadingMore after a failed load so that a later page selection can load again. It then
 * hands the Throwable on.
 */
package app.ixdadex

class LoadErrorHandler(
    val owner: IxdaDexPresenter
) : Function1<Any, Any> {
    public override fun invoke(it: Any): Any {
        owner.loadingMore = false
        xz.a_2.a.d(it as Throwable)
        return Unit
    }
}
