/*
 * Bundles a newspaper filter with languages and an anchor view as a FilterItem.
 */
package app.filter.popup

import android.view.View
import app.catalog3.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class LanguageFilterItem(val filter: NewspaperFilter, val languages: List<Language>, val anchor: View) : FilterItem()
