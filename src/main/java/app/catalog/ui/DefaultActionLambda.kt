/*
 * Emits DismissAction, which hides the filters panel but keeps its other state.
 */
package app.catalog.ui

class DefaultActionLambda(
    private val callback: (PublicationsCatalogAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        callback(PublicationsCatalogAction.DismissAction)
    }
}
