package app.database.tables

import android.database.Cursor
import app.catalog3.CountryItem
import app.catalog3.Language
import app.core.BitmapHolder
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.Region
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale

/**
 * The local catalog: the titles of the signed-in services as the newspapers table keeps them,
 * selected with a NewspaperFilter. Every value that a filter adds to a query is bound as a
 * parameter.
 */
open class CatalogProvider(val registry: ServiceManager) : DatabaseTable() {

    /**
     * Appends " AND ..." for each narrowing the filter sets, its values going to args in order.
     */
    fun appendFilterConditions(filter: NewspaperFilter, builder: StringBuilder, args: MutableList<String>) {
        filter.publicationType?.let {
            builder.append(" AND newspapers.type=?")
            args.add(it.ordinal.toString())
        }
        filter.country?.let {
            builder.append(" AND newspapers.country_iso_code=?")
            args.add(it.isoCode)
        }
        filter.language?.let {
            builder.append(" AND newspapers.language_iso=?")
            args.add(it.iso)
        }
        if (filter.categories.isNotEmpty()) {
            builder.append(filter.categories.joinToString(",", " AND newspapers.category IN (", ")") { "?" })
            filter.categories.forEach { args.add(it.name) }
        }
        filter.cid?.let {
            builder.append(" AND newspapers.cid=?")
            args.add(it)
        }
        // The issue lists name their title as sectionId, or several as publications.
        filter.sectionId?.let {
            builder.append(" AND newspapers.cid=?")
            args.add(it)
        }
        for (cids in listOf(filter.cidList, filter.publications)) {
            if (cids.isEmpty()) continue
            builder.append(" AND newspapers.cid IN (")
            cids.forEachIndexed { index, cid ->
                if (index > 0) builder.append(',')
                builder.append('?')
                args.add(cid)
            }
            builder.append(')')
        }
        // Supplements and regional editions: the titles whose parent is the given one.
        (filter.supplementParent ?: filter.regionalParent)?.let {
            builder.append(" AND newspapers.parent_cid=?")
            args.add(it.cid)
        }
        when (filter.mode) {
            NewspaperFilter.Mode.Featured -> builder.append(" AND newspapers.title_is_featured=1")
            NewspaperFilter.Mode.Favorites, NewspaperFilter.Mode.Downloaded ->
                builder.append(" AND newspapers.date_followed>0")
            NewspaperFilter.Mode.LatestIssueDates -> builder.append(" AND newspapers.date_latest>0")
            else -> Unit
        }
    }

    /** How many distinct titles the filter selects. */
    fun count(filter: NewspaperFilter): Int {
        val (where, args) = whereClause(filter)
        return countRows("SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE $where", args)
    }

    /** How many distinct titles the given services have. */
    fun countFor(services: List<Service>): Int {
        val args = ArrayList<String>()
        val where = serviceCondition(services, args)
        return countRows("SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE $where", args)
    }

    /** The titles the filter selects, in the filter's order, read off the main thread. */
    fun getNewspapers(filter: NewspaperFilter): Single<List<Issue>> =
        Single.fromCallable { query(filter) }.subscribeOn(Schedulers.io())

    fun loadNewspapers(filter: NewspaperFilter): Single<List<Issue>> = getNewspapers(filter)

    fun load(filter: NewspaperFilter): Single<List<Issue>> = getNewspapers(filter)

    /** The titles the filter selects, read on the calling thread; a null order keeps the filter's. */
    fun load(filter: NewspaperFilter, orderBy: String?): List<Issue> = query(filter, orderBy)

    /** The titles the filter selects, read on the calling thread; a null order keeps the filter's. */
    fun filter(filter: NewspaperFilter, orderBy: String?): List<Issue> = query(filter, orderBy)

    fun queryFilter(filter: NewspaperFilter): jt.s_2<List<Issue>> = jt.Single.wrapSource(getNewspapers(filter))

    /** The featured titles among those the filter selects, in their featured order. */
    fun getTopList(filter: NewspaperFilter): List<Issue> {
        val featured = filter.clone().apply { mode = NewspaperFilter.Mode.Featured }
        return query(featured, "newspapers.featured_order_num")
    }

    /**
     * The titles the filter selects; recent gives those the user added, latest first, and
     * latestOnly keeps only titles with a known latest issue.
     */
    fun getIssues(filter: NewspaperFilter, latestOnly: Boolean, recent: Boolean): List<Issue> {
        val copy = filter.clone()
        if (recent) copy.mode = NewspaperFilter.Mode.Favorites
        else if (latestOnly) copy.mode = NewspaperFilter.Mode.LatestIssueDates
        return query(copy, if (recent) "newspapers.date_followed DESC" else null)
    }

    /** The titles the filter selects, in [orderBy] order (a SQL ORDER BY term; null for none). */
    fun getIssues(filter: NewspaperFilter, orderBy: String?): List<Issue> = query(filter, orderBy)

    /** The titles the filter selects that come from the device's own country. */
    fun getLocals(filter: NewspaperFilter): List<Issue> {
        val country = Locale.getDefault().country
        if (country.isNullOrEmpty()) return emptyList()
        val (where, args) = whereClause(filter)
        return readIssues(
            "SELECT * FROM newspapers WHERE $where AND upper(newspapers.country_iso_code)=? GROUP BY newspapers.cid",
            args + country.uppercase(Locale.US),
        )
    }

    /**
     * The countries of the titles the filter selects, as regions that narrow the filter to one
     * country; a filter set to a country has no finer regions in the local catalog.
     */
    fun getRegions(filter: NewspaperFilter, includeEmpty: Boolean, nested: Boolean): List<Region> {
        if (filter.country != null) return emptyList()
        val (where, args) = whereClause(filter)
        val regions = ArrayList<Region>()
        val cursor = DbUtils.rawQuery(
            "SELECT C.iso_code, C.name, count(DISTINCT newspapers.cid) FROM countries C " +
                "LEFT JOIN newspapers ON newspapers.country_iso_code=C.iso_code AND $where " +
                "GROUP BY C.iso_code ORDER BY C.name",
            args.toTypedArray(),
        ) ?: return regions
        cursor.use {
            while (it.moveToNext()) {
                val count = it.getInt(2)
                if (count == 0 && !includeEmpty) continue
                val isoCode = it.getString(0) ?: continue
                val name = it.getString(1) ?: isoCode
                val regionFilter = filter.clone().apply {
                    country = app.catalog3.CountryItem(0L, isoCode, name)
                }
                regions.add(Region(name, if (nested) 1 else 0, regionFilter))
            }
        }
        return regions
    }

    /** The title with this cid, within the service when one is given. */
    fun findNewspaper(service: Service?, cid: String?): Issue? {
        if (cid == null) return null
        val args = ArrayList<String>()
        val where = StringBuilder("newspapers.cid=?")
        args.add(cid)
        if (service != null) {
            where.append(" AND newspapers.service_id=?")
            args.add(service.id.toString())
        }
        return readIssues("SELECT * FROM newspapers WHERE $where LIMIT 1", args).firstOrNull()
    }

    fun findIssue(service: Service?, cid: String?): Issue? = findNewspaper(service, cid)

    fun findItem(service: Service?, cid: String?): Issue? = findNewspaper(service, cid)

    fun findCatalogIssue(service: Service?, cid: String?): Issue? = findNewspaper(service, cid)

    /** Adds the title to the user's own titles, or takes it out of them. */
    fun update(service: Service, cid: String, add: Boolean) = updateMyNewspaper(service, cid, add)

    /** The title with this cid, read off the main thread; the holder is empty when it is unknown. */
    fun getPublication(cid: String?): Single<BitmapHolder<Issue>> =
        Single.fromCallable { BitmapHolder(findNewspaper(null, cid)) }.subscribeOn(Schedulers.io())

    fun fetchIssue(cid: String?): jt.s_2<BitmapHolder<Issue>> = jt.Single.wrapSource(getPublication(cid))

    /** The title with this cid as a publication record, or null when it is not in the catalog. */
    fun findPublication(service: Service?, cid: String?): Publication? {
        val issue = findNewspaper(service, cid) ?: return null
        return Publication().apply {
            this.cid = issue.cid
            title = issue.title
            type = Publication.PublicationType.values().firstOrNull { it.name == issue.type?.name }
                ?: Publication.PublicationType.Newspaper
            schedule = issue.schedule
            radioEnabled = issue.radioEnabled
        }
    }

    /** The title with this cid, or null when it is not in the catalog. */
    fun getNewspaper(service: Service?, cid: String?): Issue? = findNewspaper(service, cid)

    private fun whereClause(filter: NewspaperFilter): Pair<String, List<String>> {
        val args = ArrayList<String>()
        val builder = StringBuilder(serviceCondition(filter.services(), args))
        appendFilterConditions(filter, builder, args)
        return builder.toString() to args
    }

    /** "newspapers.service_id IN (?,...)" with the service ids added to args; "1" for no service. */
    private fun serviceCondition(services: List<Service>, args: MutableList<String>): String {
        if (services.isEmpty()) return "1"
        services.forEach { args.add(it.id.toString()) }
        return services.joinToString(separator = ",", prefix = "newspapers.service_id IN (", postfix = ")") { "?" }
    }

    private fun query(filter: NewspaperFilter, orderBy: String? = null): List<Issue> {
        val (where, args) = whereClause(filter)
        val order = orderBy ?: when (filter.sortType) {
            NewspaperFilter.SortType.Date -> "newspapers.date_latest DESC"
            NewspaperFilter.SortType.Order -> "newspapers.featured_order_num"
            NewspaperFilter.SortType.Recently -> "newspapers.date_activated DESC"
            else -> null
        }
        val queryArgs = ArrayList(args)
        val limit = if (filter.limit > 0) {
            queryArgs.add(filter.limit.toString())
            " LIMIT ?"
        } else ""
        val sql = "SELECT * FROM newspapers WHERE $where GROUP BY newspapers.cid" +
            (if (order != null) " ORDER BY $order" else "") + limit
        return readIssues(sql, queryArgs)
    }

    private fun readIssues(sql: String, args: List<String>): List<Issue> {
        val cursor = DbUtils.rawQuery(sql, args.toTypedArray()) ?: return emptyList()
        val issues = ArrayList<Issue>()
        cursor.use {
            while (it.moveToNext()) {
                issues.add(readIssue(it))
            }
        }
        return issues
    }

    private fun readIssue(cursor: Cursor): Issue {
        val issue = Issue()
        issue.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("service_id"))
        issue.cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"))
        issue.title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
        issue.parentCid = cursor.getString(cursor.getColumnIndexOrThrow("parent_cid"))
        val types = Issue.PublicationType.values()
        val typeIndex = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
        issue.type = if (typeIndex in types.indices) types[typeIndex] else Issue.PublicationType.Newspaper
        val latest = cursor.getLong(cursor.getColumnIndexOrThrow("date_latest"))
        if (latest > 0) issue.issueDate = Date(latest)
        issue.expungeVersion = cursor.getString(cursor.getColumnIndexOrThrow("expunge_version")) ?: ""
        issue.layoutVersion = cursor.getInt(cursor.getColumnIndexOrThrow("layout_version"))
        issue.radioEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("radio_disabled")) == 0
        issue.issueVersion = cursor.getInt(cursor.getColumnIndexOrThrow("issue_version"))
        issue.sequence = cursor.getInt(cursor.getColumnIndexOrThrow("featured_order_num"))
        issue.favorite = cursor.getLong(cursor.getColumnIndexOrThrow("date_followed")) > 0
        // The title's country, language and category, which a list's filters narrow by.
        issue.downloadInfo = cursor.getString(cursor.getColumnIndexOrThrow("country_iso_code"))?.let { CountryItem(0, it, null) }
        issue.language = cursor.getString(cursor.getColumnIndexOrThrow("language_iso"))
        issue.issueLanguage = issue.language?.let { Language(it, it) }
        issue.categoryName = cursor.getString(cursor.getColumnIndexOrThrow("category"))
        return issue
    }

    /**
     * Stores the thumbnail size found for [issue] (position is its width, revision its height) on
     * its row of the newspapers table; the number of rows changed.
     */
    fun updatePreviewSize(issue: Issue): Int {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return 0
        val values = android.content.ContentValues()
        values.put("preview_width", issue.position)
        values.put("preview_height", issue.revision)
        val changed = db.update("newspapers", values, "service_id=? AND cid=?", arrayOf(issue.timestamp.toString(), issue.cid))
        if (changed > 0) {
            PressReaderApp.getInstance().databaseHelper.onDataChanged()
        }
        return changed
    }

    private fun countRows(sql: String, args: List<String>): Int {
        val cursor = DbUtils.rawQuery(sql, args.toTypedArray()) ?: return 0
        return cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    /** How many titles of one publication type a filter selects. */
    class TypeCount {
        @JvmField
        var type: Issue.PublicationType? = null

        @JvmField
        var count: Int = 0
    }

    /** The catalog's own order: featured order, then title. */
    open class ByDefault : Comparator<Issue> {
        override fun compare(a: Issue, b: Issue): Int {
            val order = (a.sequence ?: Int.MAX_VALUE).compareTo(b.sequence ?: Int.MAX_VALUE)
            if (order != 0) return order
            return (a.title ?: a.cid ?: "").compareTo(b.title ?: b.cid ?: "", ignoreCase = true)
        }
    }

    /** Latest issue first; titles without a date go last. */
    open class ByDate : Comparator<Issue> {
        override fun compare(a: Issue, b: Issue): Int {
            val first = a.issueDate
            val second = b.issueDate
            return when {
                first == null && second == null -> 0
                first == null -> 1
                second == null -> -1
                else -> second.compareTo(first)
            }
        }
    }

    /** Favourite titles first. */
    open class ByFavorite : Comparator<Issue> {
        override fun compare(a: Issue, b: Issue): Int = b.favorite.compareTo(a.favorite)
    }

    class DefaultComparator : ByDefault()

    class DateComparator : ByDate()

    /** The user's order of titles: titles the user added, in their featured order. */
    class OrderComparator : Comparator<Issue> {
        override fun compare(a: Issue, b: Issue): Int {
            val favorite = b.favorite.compareTo(a.favorite)
            return if (favorite != 0) favorite else (a.sequence ?: Int.MAX_VALUE).compareTo(b.sequence ?: Int.MAX_VALUE)
        }
    }

    companion object {

        /** "column IN (ids)" for the services; with none given, every service matches. */
        @JvmStatic
        fun buildServiceCondition(services: List<Service>, column: String): String {
            if (services.isEmpty()) return "1"
            return services.joinToString(separator = ",", prefix = "$column IN (", postfix = ")") { it.id.toString() }
        }

        /** Adds the title to the user's own titles, or takes it out of them. */
        @JvmStatic
        fun updateMyNewspaper(service: Service, cid: String, add: Boolean) {
            val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return
            val values = android.content.ContentValues()
            values.put("date_followed", if (add) System.currentTimeMillis() else 0L)
            db.update("newspapers", values, "service_id=? AND cid=?", arrayOf(service.id.toString(), cid))
            PressReaderApp.getInstance().databaseHelper.onDataChanged()
        }
    }
}
