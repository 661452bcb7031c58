/*
 * On a click, packs the language list, the filter and the clicked view into a language filter
 * event and publishes it through the model's state.
 */
package app.publications.ui

import android.view.View
import app.catalog3.Language
import app.filter.popup.LanguageFilterItem
import app.hub.HubViewModelContract
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

internal class LanguagesClickListener(
    private val filter: NewspaperFilter,
    model: HubViewModelContract,
    private val languages: List<Language>
) : View.OnClickListener {

    private val model: HubViewModelContract = model

    override fun onClick(view: View) {
        val event = LanguageFilterItem(
            filter,
            languages,
            view
        )
        model.state.value = event
        // Cleared right after the set, so state is left null instead of keeping the event.
        model.state.value = null
    }
}
