/*
 * Pairs each incoming list with the issue list fixed at construction, leaving both unchanged.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.Issue

internal class DataInfoPairMapper(private val pairedList: List<Issue>) : (List<*>) -> Pair<List<*>, List<Issue>> {
    override fun invoke(dataInfo: List<*>): Pair<List<*>, List<Issue>> {
        return Pair(dataInfo, pairedList)
    }
}
