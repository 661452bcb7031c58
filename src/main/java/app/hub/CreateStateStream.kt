/*
 * On each AppEvent, ignores the event, takes the books repository's state, and returns st.f_2
 * applied to that source and a ReloadCatalogOnToggle for the view model.
 */
package app.hub

import app.events.AppEvent

internal class CreateStateStream(
    private val viewModel: PublicationsHubViewModel2
) : Function1<AppEvent, Any?> {

    override fun invoke(event: AppEvent): Any? {
        val state = viewModel.booksRepository.observeState()
        // Single to Flowable, fused when the source supports it
        val source: jt.g_2<Boolean> = when (state) {
            is pt.b_2<*> -> (state as pt.b_2<Boolean>).e()
            else -> wt.w_2<Boolean>(state)
        }
        return st.f_2(source, ReloadCatalogOnToggle(viewModel))
    }
}
