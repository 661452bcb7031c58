/*
 * Keeps per-service lists of the latest newspaper issues and per-section catalog results in
 * memory, loading them from the catalog provider when asked. Callers use getIssuesOrLoad or
 * getSectionIssuesOrLoad, which return what is held and start a load only when the entry is
 * missing or Idle; loadFirstPage and shouldLoadAllIssues restart or extend a list. fetchIssues
 * marks the entry Loading, fetches newspapers and their issue dates, expands them into one issue
 * per date, then replaces or appends to the stored list. Event-bus handlers registered in init
 * remove entries whose service is no longer enabled.
 */
package app.search

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.core.Result
import app.core.getDataOrNull
import app.core.isLoading
import app.core.isSuccess
import app.core.toLoading
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import java.util.Date

/**
 * Every issue key pairs a service with a string of one cid or several cids separated by commas; a
 * comma switches fetchIssues to the multi-title path.
 */
class LatestIssuesRepository(val issuesLimit: Int = DEFAULT_ISSUES_LIMIT) {
    /**
     * Caps the number of issues built from one batch of dates when limitEnabled is false, e.g.
     * 1500 dates with issuesLimit 0 give 1000 issues.
     */
    val pageLimit = 1000
    /**
     * Every observer created in this class is passed to this object through b(), and clearAll
     * calls d() on it.
     */
    val disposables = lt.a_2()

    val repositoryLazy = lazy { app.di4.ServiceLocator.getInstance().getCatalogProvider() }

    /** The catalog of publications, looked up on first use. */
    val catalog: app.database.tables.CatalogProvider
        get() = repositoryLazy.value

    /**
     * Offset date per key, written after each successful dated load and read only when appending
     * (latestWins false) to continue from where the previous page ended.
     */
    val lastIssueDates = HashMap<Pair<Service, String>, Date>()
    val issuesByKey = HashMap<Pair<Service, String>, gu.a_2<Result<List<Newspaper>>>>()
    /**
     * Set by getIssuesOrLoad when it finds a load already running for the key, so that fetchIssues
     * calls getIssuesOrLoad again once that load finishes.
     */
    val loadingFlags = HashMap<Pair<Service, String>, Boolean>()

    val sectionIssues = HashMap<Pair<Service, Section>, Result<List<Newspaper>>>()
    val sectionLoadingFlags = HashMap<Pair<Service, Section>, Boolean>()
    /**
     * With the default of 31 this is true; zero or a negative limit turns on the pageLimit cap
     * instead.
     */
    val limitEnabled = issuesLimit > 0

    init {
        // Enabling, disabling or changing a service triggers pruneDisabledServicesEntries.
        disposables.b(qp.EventBus.get(app.events.ServiceEnabledChanged::class.java)
            .i(kt.a_2.a())
            .j { _: app.events.ServiceEnabledChanged -> pruneDisabledServicesEntries() })

        disposables.b(qp.EventBus.get(app.events.ServiceChangedEvent::class.java)
            .i(kt.a_2.a())
            .j { _: app.events.ServiceChangedEvent -> pruneDisabledServicesEntries() })
    }

    fun pruneDisabledServicesEntries() {
        val enabledServices = app.di4.ServiceLocator.getInstance().getServiceManager().getEnabledServices()
        val iterator1 = issuesByKey.iterator()
        while (iterator1.hasNext()) {
            val entry = iterator1.next()
            // Entries are matched on the service half of the key, so every title and section of a
            // disabled service is removed together.
            if (!enabledServices.contains(entry.key.first)) {
                iterator1.remove()
            }
            loadingFlags.remove(entry.key)
        }
        val iterator2 = sectionIssues.iterator()
        while (iterator2.hasNext()) {
            val entry = iterator2.next()
            if (!enabledServices.contains(entry.key.first)) {
                iterator2.remove()
            }
            sectionLoadingFlags.remove(entry.key)
        }
    }

    /**
     * Clears every cache and flag map, so the next getIssuesOrLoad or getSectionIssuesOrLoad for
     * any key starts a fresh load.
     */
    fun clearAll() {
        loadingFlags.clear()
        issuesByKey.clear()
        lastIssueDates.clear()
        sectionLoadingFlags.clear()
        sectionIssues.clear()
        disposables.d()
    }

    /**
     * Returns true only when it starts an appending load. It returns false while a load runs, and
     * also when a successful result does not hold exactly issuesLimit items (with 31, 12 loaded
     * issues give false and 31 give true). Idle or error results go on to load.
     */
    fun shouldLoadAllIssues(key: Pair<Service, String>): Boolean {
        val data = getIssuesSubject(key).s()
        if (data.isLoading()) {
            return false
        }

        if (data.isSuccess()) {
            val loaded = data.getDataOrNull()
            if ((loaded?.size ?: 0) != issuesLimit) {
                return false
            }
        }

        val logger = xz.a_2.a
        logger.n("LatestIssuesRepository")
        logger.a("Loading all issues")
        // latestWins false makes fetchIssues append the next page after lastIssueDates[key]
        // instead of replacing the list.
        fetchIssues(key, {}, false)

        return true
    }

    fun loadFirstPage(key: Pair<Service, String>, callback: ((Result<List<Newspaper>>) -> Unit)?) {
        val loaded = getIssuesSubject(key)
        val current = loaded.s()

        // Reloads with latestWins true, replacing the stored list, unless a load is already
        // running.
        if (current != null && current !is Result.Loading) {
            val logger = xz.a_2.a
            logger.n("LatestIssuesRepository")
            logger.a("Loading first page of issues")
            fetchIssues(key, {}, true)
        }

        if (callback != null) {
            // Delivers subject updates on the main thread; the subscription is kept with the repository's disposables
            val filter = app.extensions.DefaultResultFilter.INSTANCE
            val holder = app.core.ValueHolder<lt.b_2>()
            val mainThreadUpdates = loaded.k(kt.a_2.a())
            val observer = qt.k_2<Result<List<Newspaper>>>(
                app.extensions.FilteredResultConsumer(filter, callback, disposables, holder),
                ot.a_2.e,
                ot.a_2.c
            )
            mainThreadUpdates.d(observer)
            holder.value = observer
            if (!observer.d()) {
                disposables.b(holder.value as lt.b_2)
            }
        }
    }

    /**
     * latestWins true replaces the stored list and starts from the newest date; false appends the
     * new page to the stored data and starts from lastIssueDates[key]. loadCallback receives only
     * the newly built page, or Idle or an error result.
     */
    fun fetchIssues(
        key: Pair<Service, String>,
        loadCallback: (Result<List<Newspaper>>) -> Unit,
        latestWins: Boolean
    ) {
        val stored = getIssuesSubject(key)
        val prevResult = stored.s()
        val service = key.first
        // The entry shows Loading while keeping prevResult, which later branches restore when
        // nothing new is produced.
        stored.c(prevResult.toLoading())

        val cids = key.second
        val sections = if (cids.contains(',')) cids.split(',') else listOf(cids)

        // One cid filters by sectionId with an empty publications list; several, e.g. "a,b", set
        // sectionId to null and publications to [a, b].
        val filter = NewspaperFilter(
            category = NewspaperFilter.Category.All,
            searchText = "",
            sortType = NewspaperFilter.SortType.Date,
            sectionId = if (sections.size > 1) null else sections.single(),
            openOnly = true,
            publications = if (sections.size <= 1) emptyList() else sections,
            services = listOf(service)
        )

        val results = ArrayList<Newspaper>()

        // When the Boolean from ServiceCallable is true, the empty local results list is passed on
        // instead of querying the catalog; the === checks below recognise that exact list.
        val fetched = wt.m_2<Boolean, List<Newspaper>>(wt.p_2(ServiceCallable(service))) { isCached ->
            if (isCached) jt.s_2.i(results) else repositoryLazy.value.getNewspapers(filter)
        }

        val issuesSingle = wt.m_2<List<Newspaper>, Pair<List<IssueDateInfo>?, List<Newspaper>>>(fetched) { newspapers ->
            var sameDateCount = 0
            var datesSingle: jt.s_2<Pair<List<IssueDateInfo>?, List<Newspaper>>>? = null
            if (newspapers === results) {
                datesSingle = jt.s_2.i(Pair(null, results))
            } else if (newspapers.isEmpty()) {
                datesSingle = jt.s_2.i(Pair(null, emptyList()))
            } else if (prevResult != null) {
                val fromDate = Ref.ObjectRef<Date>()
                if (!latestWins) {
                    val date = lastIssueDates[key]
                    if (date != null) {
                        fromDate.element = date
                    }
                }
                val titles = if (key.second.contains(',')) key.second.split(',') else listOf(key.second)
                val datesSource: jt.s_2<List<IssueDateInfo>>
                if (titles.size > 1) {
                    val loaded = prevResult.data
                    if (loaded != null && loaded.isNotEmpty()) {
                        // Count loaded issues sharing the date of the last loaded one
                        val lastDate = loaded.last().issueDate
                        // Counts every loaded issue with the last loaded date, e.g. dates [5, 4,
                        // 4] give 2, and MultiIssueDatesCallable receives this count.
                        for (newspaper in loaded.asReversed()) {
                            if (newspaper.issueDate == lastDate) {
                                sameDateCount++
                            }
                        }
                    }
                    datesSource = wt.p_2(MultiIssueDatesCallable(titles, fromDate.element, latestWins, this, sameDateCount, key))
                } else {
                    datesSource = wt.p_2(IssueDatesCallable(titles, key, latestWins, this, fromDate.element))
                }
                // The date source and DatesWithNewspapersMapper yield the (date infos, newspapers)
                // pair that the observer below destructures.
                datesSingle = wt.r_2(datesSource.p(fu.a_2.c), DatesWithNewspapersMapper(newspapers))
            }
            datesSingle
        }
            .p(fu.a_2.b)
            .j(kt.a_2.a())

        val observer = qt.g_2<Pair<List<IssueDateInfo>?, List<Newspaper>>>({ (dateInfos, issues) ->
            val wasLoading = loadingFlags[key] ?: false
            if (dateInfos != null && issues !== results) {
                val limit = if (limitEnabled) dateInfos.size else minOf(pageLimit, dateInfos.size)
                val firstIssue = issues.firstOrNull()
                val result: Result.Success<List<Newspaper>>
                if (limit > 0 && firstIssue != null) {
                    val isMultiple = key.second.contains(',')
                    //Store date of last issue for loading offset
                    var lastDate = dateInfos.lastOrNull()?.date
                    if (lastDate != null) {
                        // Several titles keep the last date as is; one title stores the day before
                        // it, so a last date of day D becomes offset D-1.
                        if (!isMultiple) {
                            // Single title: move the offset date one step back
                            val time = DateTime(lastDate)
                            val millis = time.chronology.days().add(time.millis, -1)
                            val shifted = if (millis != time.millis) DateTime(millis, time.chronology) else time
                            lastDate = Date(shifted.millis)
                        }
                        lastIssueDates[key] = lastDate
                    }

                    val finalIssues = ArrayList<Newspaper>()
                    // Builds one issue per date info. With one title, firstIssue is cloned for
                    // every date; with several, the newspaper with the matching cid is used, and
                    // dates with no match are skipped.
                    for (i in 0 until limit) {
                        val dateInfo = dateInfos[i]

                        val src = if (isMultiple) {
                            issues.firstOrNull { it.cid == dateInfo.cid }
                        } else {
                            firstIssue
                        }
                        if (src != null) {
                            val linked = src.linkedIssue
                            // The linked issue is added once, ahead of the first issue, so a page
                            // can hold limit + 1 items; clearing it before the clone keeps it off
                            // every copy.
                            if (linked != null && i == 0) {
                                finalIssues.add(linked.clone() as Newspaper)
                                src.linkedIssue = null
                            }
                            val issue = src.clone() as Newspaper
                            issue.issueDate = dateInfo.date
                            issue.issueVersion = dateInfo.version
                            issue.flags = dateInfo.flags

                            finalIssues.add(issue)
                        }
                    }
                    result = Result.Success(finalIssues, false)
                } else {
                    result = Result.Success(emptyList(), false)
                }

                if (latestWins) {
                    stored.c(result)
                } else {
                    val existing = ArrayList<Newspaper>()
                    existing.addAll(stored.s().getDataOrNull() ?: emptyList())
                    existing.addAll(result.data)

                    // The boolean is true only when the new page holds exactly issuesLimit items,
                    // e.g. 31 of 31; a page of 20 gives false.
                    stored.c(Result.Success(existing,
                        latestWins || (result.data.size == issuesLimit && result.data.isNotEmpty())))
                }
                loadCallback(result)
            } else if (latestWins) {
                stored.c(prevResult ?: Result.Idle(false))
                loadCallback(Result.Idle(false))
            } else if (prevResult != null) {
                stored.c(prevResult)
            }

            if (wasLoading) {
                loadingFlags.remove(key)
                // After the flag is cleared, getIssuesOrLoad returns the result that is now stored
                // and starts another fetch only if the entry ended up null or Idle.
                getIssuesOrLoad(key, loadCallback)
            }
        }, {
            val error = prevResult?.run { Result.error(prevResult, "", true) }
            if (error != null) {
                // An error keeps earlier data visible when there was any; only an entry without
                // data stores the error result, and the callback gets the error either way.
                if (prevResult == null || prevResult.data == null) {
                    stored.c(error)
                } else {
                    stored.c(prevResult)
                }
                loadCallback(error)
            }
        })
        issuesSingle.d(observer)
        disposables.b(observer)
    }

    fun getIssuesOrLoad(
        key: Pair<Service, String>,
        loadCallback: (Result<List<Newspaper>>) -> Unit,
    ): Result<List<Newspaper>>? {
        val stored = getIssuesSubject(key)
        val data = stored.s()
        // A request that arrives during a load only sets the flag and gets the Loading result;
        // fetchIssues serves it when the load ends.
        if (data is Result.Loading) {
            loadingFlags[key] = true
        } else if (data == null || data is Result.Idle) {
            // Returns the value re-read after fetchIssues started, normally the Loading result,
            // not the earlier null or Idle.
            fetchIssues(key, loadCallback, true)
            return stored.s()
        }

        return data
    }

    /**
     * Works like getIssuesOrLoad but keeps plain Result values in sectionIssues; the loading,
     * success and error updates are done by SectionNewspapersLoader, SectionCatalogUpdateLambda
     * and SectionCatalogErrorLambda.
     */
    fun getSectionIssuesOrLoad(
        key: Pair<Service, Section>,
        loadCompletion: (Result<List<Newspaper>>) -> Unit,
    ): Result<List<Newspaper>>? {
        val issues = sectionIssues
        var data = issues[key]
        if (data is Result.Loading) {
            sectionLoadingFlags[key] = true
        } else if (data == null || data is Result.Idle) {
            val current = issues[key] ?: Result.Idle(false)
            val service = key.first
            issues[key] = Result.loading(current)
            val section = key.second
            // Any section cid filter other than CidFilter.All marks the catalog query as
            // cid-filtered; the section's own sort is converted for the filter.
            val cidFiltered = section.cidFilter !is CidFilter.All
            val filter = NewspaperFilter(
                category = NewspaperFilter.Category.All,
                searchText = "",
                sortType = section.sort.toNewspaperFilterSortType(),
                cidFiltered = cidFiltered,
                services = listOf(key.first)
            )

            val results = ArrayList<Newspaper>()
            val single = wt.m_2<Boolean, List<Newspaper>>(
                wt.p_2(app.search.ServiceCallable(service)),
                SectionNewspapersLoader(results, this, filter)
            )
                .p(fu.a_2.b)
                .j(kt.a_2.a())
            val observer = qt.g_2<List<Newspaper>>(
                SectionCatalogUpdateLambda(this, key, results, current, loadCompletion),
                SectionCatalogErrorLambda(current, this, key, loadCompletion)
            )
            single.d(observer)
            disposables.b(observer)
            // Re-reads the entry so the caller gets the Loading value set above, or whatever the
            // observer has written by now.
            data = issues[key]
        }

        return data
    }

    /**
     * Creates the holder for a key on first access, seeded with Result.Idle(), so every later call
     * for that key shares one holder.
     */
    fun getIssuesSubject(key: Pair<Service, String>): gu.a_2<Result<List<Newspaper>>> {
        return issuesByKey.getOrPut(key) { gu.a_2.r(Result.Idle()) }
    }

    companion object {
        private const val DEFAULT_ISSUES_LIMIT = 31
    }
}
