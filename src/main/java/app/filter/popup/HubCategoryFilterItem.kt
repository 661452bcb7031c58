/*
 * Bundles a newspaper filter with hub categories and an anchor view as one FilterItem.
 */
package app.filter.popup

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

class HubCategoryFilterItem(val filter: NewspaperFilter, val categories: List<HubItem.Category>, val anchor: View) : FilterItem()
