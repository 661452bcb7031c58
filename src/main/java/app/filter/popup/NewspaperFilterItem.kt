/*
 * A FilterItem that exposes only its newspaper filter as a property.
 */
package app.filter.popup

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class NewspaperFilterItem(val filter: NewspaperFilter, anchor: View) : FilterItem()
