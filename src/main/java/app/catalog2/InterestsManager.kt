/*
 * Searches a tag cache for interests that match the current query, keeping a list of the distinct
 * interests found and a count that is passed back into each search.
 */
package app.catalog2

import app.catalog.Interest
import app.catalog.search.SortingConfig
import app.catalog.search.TagRepository
import com.evsanor.pressreader.android.core.Service
import jt.s_2
import functional.i_2
import wt.r_2

class InterestsManager(val service: Service) {

    var query = ""
    var loadedCount = 0
    val interestCache = TagRepository(
        SortingConfig(150)
    )
    val cacheSize = 150
    val interests = ArrayList<Interest>()

    @Synchronized
    fun loadInterests(): s_2<List<Interest>> {
        // An empty query skips the search and yields an empty list, leaving the count unchanged.
        if (query.isEmpty()) return s_2.i(emptyList())
        return r_2<List<Interest>, List<Interest>>(
            interestCache.searchTags(loadedCount, service, query),
            i_2<List<Interest>, List<Interest>> {
                // The count grows only by items not already held, so a page of 5 that repeats 2
                // known interests adds 3.
                loadedCount += addNewInterests(interests, it)
                return@i_2 it
            }
        )
    }

    companion object {
        // Adds the interests not yet known and returns how many were added
        fun addNewInterests(
            interests: ArrayList<Interest>,
            newInterests: List<Interest>
        ): Int {
            var size = 0
            for (interest in newInterests) {
                // contains relies on equals and scans the whole list, so each page costs time
                // proportional to the list's size.
                if (interests.contains(interest)) continue
                interests.add(interest)
                size++
            }
            return size
        }
    }
}
