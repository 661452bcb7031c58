/*
 * Bundles a newspaper filter with country items and an anchor view as a FilterItem.
 */
package app.filter.popup

import android.view.View
import app.catalog3.CountryItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CountryFilterItem(val filter: NewspaperFilter, val countries: List<CountryItem>, val anchor: View) : FilterItem()
