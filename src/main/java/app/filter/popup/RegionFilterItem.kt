/*
 * A FilterItem exposing regions info and an anchor view as properties; the filter stays a
 * constructor argument.
 */
package app.filter.popup

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.RegionsInfo

class RegionFilterItem(filter: NewspaperFilter, val regionsInfo: RegionsInfo, val anchor: View) : FilterItem()
