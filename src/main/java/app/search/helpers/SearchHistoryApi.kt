package app.search.helpers

import java.util.concurrent.Callable

/** The user's past search terms, read from the search database on an io thread. */
class SearchHistoryApi(private val database: () -> SearchDatabase) {

    /** Up to [limit] distinct past terms, newest first; a non-empty [query] keeps those starting with it. */
    fun getHistory(limit: Int, query: String): jt.s_2<List<HistoryItem>> =
        wt.p_2(Callable<List<HistoryItem>> { LoadHistoryTask(database(), query).call().take(limit) })
            .p(fu.a_2.c)
}
