package app.search

import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Runs a loaded list of newspapers through [mapper] (such as NewspaperListMapper, which sorts it)
 * as the mapping step of a load.
 */
internal class ListMapperAdapter(private val mapper: (List<Issue>) -> Any?) : mt.i_2<List<Issue>, Any?> {
    override fun apply(t: List<Issue>): Any? = mapper(t)
}
