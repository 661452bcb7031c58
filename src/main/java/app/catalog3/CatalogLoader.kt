/*
 * Keeps one service's catalog in the local database up to date. Construction checks staleness,
 * loadCatalog requests and parses the catalog XML together with the profile and latest issues, and
 * updateIssueDates writes issue dates back in batches. The flags loading, fetchInProgress,
 * retryScheduled and reloadPending are shared with ActionConsumer and other callbacks, and they
 * make a second load or fetch return early while one runs. Observers created here are added to
 * disposables, which purgeServiceData disposes before it wipes the service's rows and its update
 * timestamp.
 */
package app.catalog3

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import app.api.LatestIssuesCallable
import app.api.CatalogListMapper
import app.catalog.loaders.ListMapper
import app.events.CatalogItemsUpdated
import app.combiners.FirstResultCombiner
import app.core.ServiceLocator
import app.database.tables.CitiesRepository
import app.database.tables.DbUtils
import app.database.tables.LibraryRepository
import app.events.EventBus
import app.loaders.CatalogXmlRequest
import app.pairs.PairCombiner
import app.profile.ProfileRepository
import app.storage.ServiceDataCleaner
import app.homefeed2.MultiTask
import app.utils.AfterLoad
import app.core.NetworkUtils
import com.google.android.gms.internal.measurement.v_2
import com.google.android.gms.internal.play_billing.d1_2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.oem.fragment.kym.KymItemsMapper
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

class CatalogLoader(@JvmField val service: Service, z: Boolean) {
    /**
     * Collects the observers registered by loadCatalog and refreshIfStale; purgeServiceData
     * disposes it first.
     */
    val disposables = lt.a_2()
    /**
     * Set by fetchCatalogItems and cleared by updateIssueDates, by ActionConsumer case 0 and by
     * the skip path of loadCatalog, so only one items fetch is started at a time.
     */
    @Volatile
    @JvmField
    var fetchInProgress: Boolean = false
    /**
     * Set at the start of an online loadCatalog. scheduleLoad polls it, and purgeServiceData
     * defers while it is true.
     */
    @Volatile
    @JvmField
    var loading: Boolean = false
    /**
     * Null until hasNewspapers runs its query; purgeServiceData and the skip path in loadCatalog
     * overwrite it directly.
     */
    @JvmField
    var newspapersCached: Boolean? = null
    /**
     * Records that purgeServiceData was called during a load, in place of deleting anything.
     */
    @Volatile
    @JvmField
    var reloadPending: Boolean = false
    /**
     * When true, scheduleLoad does nothing, and the offline path and the error path post no
     * further delayed loadCatalog.
     */
    var retryScheduled: Boolean = false

    init {
        refreshIfStale(z)
    }

    /**
     * Deletes the service's rows from the catalog tables, reader data and cities in the given
     * database. It opens no transaction, so atomicity is left to the caller.
     */
    fun deleteServiceRows(database: SQLiteDatabase) {
        ServiceLocator.getInstance().newspaperCountriesTable.get()
        val arr = arrayOfNulls<String>(1)
        database.delete(
            "newspapers_to_countries",
            "newspaper_service_id=" + service.id,
            null
        )

        ServiceLocator.getInstance().readerRepository.get().deleteServiceData(service.id, database)
        ServiceLocator.getInstance().getLibraryRepository()
        database.delete(
            "newspapers",
            "service_id=" + service.id,
            null
        )

        database.delete("newspaper_group", v_2.c("service_id=", service.id), null)

        database.delete("countries", v_2.c("service_id=", service.id), null)

        CitiesRepository.deleteForService(service.id, database)

        arr[0] = service.id.toString()
        database.delete("categories", "service_id=?", arr)
    }

    /**
     * Wipes every catalog table for this service in one transaction, then removes
     * CatalogUpdateDate_, so the next refreshIfStale reads a last update of 0.
     */
    fun purgeServiceData() {
        val disposable = this.disposables
        disposable.dispose()

        // A running load is not interrupted: only reloadPending is set, and no rows are deleted.
        if (this.loading) {
            this.reloadPending = true
            return
        }

        this.retryScheduled = true
        this.reloadPending = false

        val db: SQLiteDatabase? = ServiceLocator.getInstance().databaseHelper.getDatabase()

        if (db != null) {
            try {
                db.beginTransaction()
                ServiceLocator.getInstance().getLibraryRepository()
                db.delete(
                    "newspapers",
                    "service_id=" + this.service.id,
                    null
                )

                ServiceLocator.getInstance().newspaperCountriesTable.get()
                db.delete(
                    "newspapers_to_countries",
                    "newspaper_service_id=" + this.service.id,
                    null
                )

                db.delete(
                    "countries",
                    "service_id=" + this.service.id,
                    null
                )

                CitiesRepository.deleteForService(this.service.id, db)

                db.delete(
                    "categories",
                    "service_id=?",
                    arrayOf(this.service.id.toString())
                )

                db.delete(
                    "bundles",
                    "service_id=?",
                    arrayOf(this.service.id.toString())
                )

                db.delete(
                    "newspapers_to_bundles",
                    "service_id=" + this.service.id,
                    null
                )

                db.delete(
                    "newspaper_group",
                    "service_id=" + this.service.id,
                    null
                )

                ServiceLocator.getInstance().readerRepository.get().deleteServiceData(this.service.id, db)

                val serviceId = this.service.id
                // A failure on this one table is reported and swallowed, so the rest of the purge
                // can still commit.
                try {
                    db.delete(
                        "newspapers_latest_date",
                        "service_id=?",
                        arrayOf(serviceId.toString())
                    )
                } catch (e: Exception) {
                    xz.a_2.a(e)
                }

                ServiceDataCleaner.deleteForService(this.service.id, db)
                db.setTransactionSuccessful()
                ServiceLocator.getInstance().databaseHelper.onDataChanged()
                this.newspapersCached = true
            } catch (e: Exception) {
                val appender = xz.a_2.a
                appender.n("Catalog")
                appender.d(e)
            } finally {
                db.endTransaction()
            }
        }

        // This runs even when the database is null or the transaction was rolled back.
        ServiceLocator.getInstance().getUserSettings().preferences.edit()
            .remove("CatalogUpdateDate_" + this.service.id)
            .apply()
    }

    /**
     * Queries the database only while newspapersCached is null and stores the answer there, so
     * later calls return the stored value. A null cursor stores false.
     */
    fun hasNewspapers(): Boolean {
        if (this.newspapersCached == null) {
            ServiceLocator.getInstance().getLibraryRepository()
            val ids = arrayOf(service.id)

            val r5: String = "SELECT EXISTS(SELECT 1 FROM newspapers WHERE " +
                    LibraryRepository.buildInClause(ids, "service_id") +
                    " LIMIT 1)"

            val cursor: Cursor? = DbUtils.rawQuery(r5, null)

            var z = false
            if (cursor != null) {
                try {
                    if (cursor.moveToNext() && cursor.getLong(0) != 1L) {
                        z = true
                    }
                } finally {
                    cursor.close()
                }
            }

            this.newspapersCached = z
        }


        return newspapersCached ?: false    }

    /**
     * While a load runs, it checks again every 100 ms and calls loadCatalog as soon as loading is
     * false.
     */
    fun scheduleLoad() {
        if (retryScheduled) {
            return
        }

        if (loading) {
            d1_2.a()
            d1_2.a.postDelayed(
                { scheduleLoad() },
                100L
            )
        } else {
            loadCatalog()
        }
    }

    fun loadCatalog() {
        // With skipLoading set in the configuration, it resets the flags and marks the service as
        // having no newspapers, without building any request.
        if (ServiceLocator.getInstance().getAppConfiguration().catalog.skipLoading) {
            Log.v("Catalog", "Skip Catalog loading")
            loading = false
            newspapersCached = false
            fetchInProgress = false
            return
        }

        if (loading) {
            return
        }

        if (NetworkUtils.isOnline()) {
            // loading is set before the chain is built, so calls made in the meantime return at
            // the guard above.
            loading = true
            val region = RegionHotspot(this)

            val catalogSingle: jt.s_2<List<Issue>>
            if (ServiceLocator.getInstance().getAppConfiguration().catalog.skipLoading) {
                Log.v("CatalogXmlLoader", "Skip Catalog loading")
                catalogSingle = jt.s_2.i(ArrayList())
            } else {
                // CatalogXmlParser fills these collections from the result of CatalogXmlRequest(1,
                // region); the same region object is passed to both.
                val newspapers = LinkedList<Any>()
                val groups = HashMap<String, Any>()
                val categories = HashMap<String, Any>()
                val newspaperCountries = HashMap<String, Any>()
                val countries = HashMap<String, Any>(20)
                val bundles = ArrayList<Any>()
                val request = CatalogXmlRequest(1, region)
                val xmlSource = wt.p_2(request).p(fu.a_2.c).j(fu.a_2.b)
                val parser = CatalogXmlParser(region, countries, categories, bundles, groups, newspaperCountries, newspapers)
                catalogSingle = wt.m_2(xmlSource, parser)
            }

            // FirstResultCombiner combines the catalog result with
            // ProfileRepository.loadProfile(), and CatalogLoadMapper then adds the custom
            // categories.
            val merged = jt.s_2.s(catalogSingle, ProfileRepository.loadProfile(), FirstResultCombiner())

            val mapper = CatalogLoadMapper(this)
            val combined = wt.m_2(merged, mapper).j(fu.a_2.b)
            val finalOne: jt.s_2<List<Issue>>

            // Local services finish through ResultMapper. Others are joined by LatestIssuesMapper
            // with fetchCatalogItems, which raises fetchInProgress while this chain is being
            // built.
            if (service.isLocal) {
                @Suppress("UNCHECKED_CAST")
                finalOne = wt.m_2(combined, ResultMapper(0, this) as functional.Function<List<Issue>, jt.s_2<List<Issue>>>)
            } else {
                val latestIssues = LatestIssuesMapper(this)
                finalOne = jt.s_2.s(combined, fetchCatalogItems(), latestIssues)
            }

            // ActionConsumer case 0 receives the Throwable, clears loading and fetchInProgress,
            // and may post a retry.
            val observer = qt.g_2(
                UpdateConsumer(0, this),
                ActionConsumer(0, this)
            )
            finalOne.d(observer)

            disposables.b(observer)
        } else if (!retryScheduled) {
            d1_2.a()
            d1_2.a.postDelayed({ loadCatalog() }, 60_000L)
        }
    }

    /**
     * Chooses between a full loadCatalog, an items-only refresh and nothing, using timestamps
     * stored per service id. Example for a local service (interval 120,000 ms) with no active
     * hotspot: a catalog updated 60 s ago with items updated 2 h ago gives an items fetch, while a
     * catalog updated 5 min ago gives loadCatalog.
     */
    fun refreshIfStale(force: Boolean) {
        var shouldForce = force
        val prefs = ServiceLocator.getInstance().getUserSettings().preferences
        val catalogKey = "CatalogUpdateDate_" + service.id
        val itemsKey = "ItemsUpdateDate_" + service.id
        val langKey = "ITEMS_UPDATE_DATE_LANGUAGE_" + service.id

        val currentLang = getLanguageCode()
        val storedLang = prefs.getString(langKey, "")
        // A stored language that differs from getLanguageCode() forces a refresh.
        if (currentLang != storedLang) {
            shouldForce = true
        }

        if (shouldForce) {
            // Forcing clears both timestamps, so lastUpdate below reads 0, and then it stores the
            // current language.
            prefs.edit().remove(catalogKey).remove(itemsKey).remove(langKey).apply()
            ServiceLocator.getInstance().getUserSettings().preferences
                .edit()
                .putString(langKey, currentLang)
                .apply()
        }

        val lastUpdate = prefs.getLong(catalogKey, 0L)
        var updateIntervalMs = ServiceLocator.getInstance().getAppConfiguration().catalogUpdates.intervalMs

        val idleAllowed = ServiceLocator.getInstance().getAppConfiguration().hotspot.enabled
        val hotspotController = ServiceLocator.getInstance().getHotspotController()
        // radiantExpiration is compared in seconds. With the current time at 5,000,000 ms (5,000
        // s), an expiration of 5,060 still counts.
        val skipInactiveHotspot = idleAllowed &&
                hotspotController.currentStatus.isActive() &&
                hotspotController.currentStatus.radiantExpiration > System.currentTimeMillis() / 1000L

        if (service.isLocal) {
            updateIntervalMs = 120_000L
        }

        // With an active hotspot, nothing is refreshed unless forced.
        if (!shouldForce && skipInactiveHotspot) {
            return
        }

        // True when the last catalog update lies less than the interval away (in either direction,
        // because of abs) and the service is local or hasNewspapers() returns false.
        val staleOverall = Math.abs(System.currentTimeMillis() - lastUpdate) < updateIntervalMs &&
                (service.isLocal || !hasNewspapers())

        if (staleOverall) {
            val itemsUpdatedDate = prefs.getLong(itemsKey, 0L)
            val stale = Math.abs(System.currentTimeMillis() - itemsUpdatedDate)

            // Items are fetched again only when at least 3,600,000 ms (one hour) have passed since
            // ItemsUpdateDate_ was written.
            val staleMillis = 3_600_000L
            if (stale >= staleMillis) {
                val single = fetchCatalogItems()
                    .j(fu.a_2.b)
                val observer = qt.g_2(
                    AfterLoad(1, this),
                    ItemsErrorConsumer(0, this)
                )
                single.d(observer)
                this.disposables.b(observer)
            }
        } else {
            this.loadCatalog()
        }
    }

    /**
     * Starts only one items fetch at a time; while one is in progress, it returns jt.s_2.i of an
     * empty list. Local services read through FetchLatestIssuesTask and KymItemsMapper(2). Others
     * go through fetchLatestIssues with an empty list.
     */
    fun fetchCatalogItems(): jt.s_2<List<Issue>> {
        if (this.fetchInProgress) {
            return jt.s_2.i(ArrayList())
        }

        // The flag is raised here, when the chain is built, and is cleared by updateIssueDates or
        // ActionConsumer case 0.
        this.fetchInProgress = true

        if (this.service.isLocal) {
            val fetchTask = FetchLatestIssuesTask(this)
            val requiredObject: jt.s_2<List<Issue>> = wt.p_2(fetchTask)
            val scheduler = fu.a_2.b

            return wt.m_2(
                requiredObject.p(scheduler).j(scheduler),
                KymItemsMapper(2, this)
            )
        }
        return fetchLatestIssues(ArrayList())
    }

    /**
     * Clears fetchInProgress. For a non-empty list, it records the items update time, writes each
     * issue's dates and versions to its newspapers row and posts CatalogItemsUpdated. An empty
     * list changes nothing else, so ItemsUpdateDate_ keeps its old value.
     */
    fun updateIssueDates(issues: List<Issue>) {
        this.fetchInProgress = false
        if (!issues.isEmpty()) {
            val prefs = ServiceLocator.getInstance().getUserSettings().preferences
            val now = Date().time
            prefs.edit().putLong("ItemsUpdateDate_" + this.service.id, now).apply()
            ServiceLocator.getInstance().getLibraryRepository()
            val serviceId: Long = this.service.id
            if (!issues.isEmpty()) {
                val database = ServiceLocator.getInstance().databaseHelper.getDatabase()
                if (database != null) {
                    try {
                        database.beginTransaction()
                        // One ContentValues object is reused, but all eight columns are put for
                        // every row, so no value carries over from the previous issue.
                        val values = ContentValues()
                        var count = 0
                        for (issue in issues) {
                            val latest = issue.latestDate
                            // Issues without a latest date or an activated date are skipped and do
                            // not count toward the batch.
                            if (latest != null && issue.activatedDate != null) {
                                values.put("date_latest", latest.time)
                                values.put("date_activated", issue.activatedDate.time)
                                values.put("expunge_version", issue.expungeVersion)
                                values.put("layout_version", issue.layoutVersion)
                                values.put("radio_disabled", issue.radioDisabled)
                                values.put("issue_version", issue.issueVersion)
                                values.put("preview_width", issue.previewWidth)
                                values.put("preview_height", issue.previewHeight)
                                database.update(
                                    "newspapers",
                                    values,
                                    "cid=? AND service_id=?",
                                    arrayOf(issue.cid, serviceId.toString())
                                )
                                // With 1,200 qualifying issues, commits happen after 500 and 1,000
                                // rows, and the last 200 are committed after the loop; a later
                                // failure rolls back only the open batch.
                                count++
                                // commit every 500 rows and pause briefly before continuing
                                if (count >= 500) {
                                    database.setTransactionSuccessful()
                                    database.endTransaction()
                                    Thread.sleep(100L)
                                    database.beginTransaction()
                                    count = 0
                                }
                            }
                        }
                        database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        // Errors are reported and swallowed, and rows from batches already
                        // committed stay written.
                        xz.a_2.a(e)
                    } finally {
                        database.endTransaction()
                    }
                }
            }
            // The event is posted even when the database was null or an update failed.
            val imageEvent = CatalogItemsUpdated(this, issues)
            EventBus.instance.post(imageEvent)
        }
    }

    /**
     * Joins two parts with PairCombiner. The first is LatestIssuesCallable for the service and the
     * given list, passed through ThrowingRunnable(0). The second is the user/getlatestreadissues
     * REST response, mapped by ListMapper over CatalogListMapper and then by MultiTask(2, this).
     */
    fun fetchLatestIssues(list: List<Issue>): jt.s_2<List<Issue>> {
        val serviceAndList = LatestIssuesCallable(this.service, list)
        val requiredItem: jt.s_2<List<Issue>> =
            wt.p_2(serviceAndList).p(fu.a_2.c)
        val scheduler = fu.a_2.b

        val firstSchedule = requiredItem.j(scheduler)
        val firstStage = wt.m_2(
            firstSchedule,
            ThrowingRunnable(
                0
            )
        )

        val getReq = RestRequest(this.service, "user/getlatestreadissues").execute()
        val mapScheduler = getReq.j(scheduler)
        val firstMatch = ListMapper(
            0,
            CatalogListMapper.instance
        )
        val firstMatchSingle = wt.r_2(mapScheduler, firstMatch)
        val pageMatch = MultiTask(2, this)

        return jt.s_2.s(firstStage, wt.r_2(firstMatchSingle, pageMatch), PairCombiner<List<Issue>, Any>())
    }

    companion object {
        @JvmStatic
        fun getLanguageCode(): String {
            // isO3Language throws MissingResourceException when the locale has no three-letter
            // code. That error is reported, and the two-letter language is used instead, then the
            // full locale string; for en_US the result is eng.
            var lang = try {
                Locale.getDefault().isO3Language
            } catch (e: Throwable) {
                xz.a_2.a(e)
                ""
            }
            if (TextUtils.isEmpty(lang)) {
                lang =  Locale.getDefault().language
            }
            if (TextUtils.isEmpty(lang)) {
                lang = Locale.getDefault().toString()
            }
            return lang
        }
    }
}
