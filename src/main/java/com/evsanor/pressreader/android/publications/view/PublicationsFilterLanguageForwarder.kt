/*
 * Relays a language pick and its filter from the language adapter to the PublicationsFilterView's
 * current listener. The listener is read on each click, so nothing happens while it is null.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.LanguageAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.Language

/**
 * Forwards language clicks to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterLanguageForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : LanguageAdapter.OnLanguageClickListener {

    override fun onLanguageClick(language: Language, newFilter: NewspaperFilter) {
        publicationsFilterView.listener?.onLanguageSelected(language, newFilter)
    }
}
