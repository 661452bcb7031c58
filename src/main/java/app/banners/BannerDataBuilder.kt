/*
 * Builds the filter chips for a banner as a list of FilterItem, each holding a clone of the given
 * NewspaperFilter with one field narrowed and its index set to a title count. Items come in a
 * fixed order: type items (kind 1) for each publication type found in the catalog plus an optional
 * book item, then a free-titles item for non-subscribers, then country items (kind 2). Country
 * codes are gathered in priority order from the hotspot status, each service's user profile, the
 * countries of favorite titles and, as a last resort, the device network or locale. A country item
 * is kept only if its own filter counts more than zero titles.
 */
package app.banners

import app.issues.UserProfileRepository
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.di4.PressReaderApp
import app.catalog3.CountryItem
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.core.UserSocialProfile
import app.database.tables.CatalogProvider
import app.database.tables.DbUtils
import java.text.Collator
import java.util.LinkedHashSet
import java.util.Collections
import java.util.Locale

private const val TAG = "BannerDataBuilder"

object BannerDataBuilder {
    @JvmStatic
    fun buildFilters(
            isSubscriber: Boolean,
            newspaperFilter: NewspaperFilter,
            userProfileRepository: UserProfileRepository,
            hasBooks: Boolean): ArrayList<FilterItem> {
        val filterList = ArrayList<FilterItem>(3)
        // The query is cleared on the caller's object before any clone is made, so the caller's
        // filter and every FilterItem filter end up with no query.
        newspaperFilter.query = null
        // Type and book items are built only when no publication type is chosen yet; a filter that
        // already has a type gets only free and country items.
        if (null == newspaperFilter.publicationType) {
            val catalogProvider: CatalogProvider = PressReaderApp.getInstance().libraryRepository
            // Count the titles of each publication type matching the filter
            val items = ArrayList<CatalogProvider.TypeCount>()
            // The WHERE clause starts with the service condition, and appendFilterConditions
            // appends the rest of the filter to it and fills args with the bound values in
            // matching order.
            val condition = CatalogProvider.buildServiceCondition(newspaperFilter.services(), "newspapers.service_id")
            val builder = StringBuilder(condition)
            val args = ArrayList<String>()
            catalogProvider.appendFilterConditions(newspaperFilter, builder, args)
            // GROUP BY type yields one row per publication type, with the number of distinct
            // titles (cid) of that type.
            val cursor = DbUtils.rawQuery("SELECT newspapers.type, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                    + builder + " GROUP BY newspapers.type", args.toTypedArray())
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        try {
                            val typeCount = CatalogProvider.TypeCount()
                            typeCount.type = Issue.PublicationType.values()[cursor.getInt(0)]
                            typeCount.count = cursor.getInt(1)
                            items.add(typeCount)
                        } catch (e: Exception) {
                            xz.a_2.a(e)
                        }
                    }
                } finally {
                    cursor.close()
                }
            }
            val collator = Collator.getInstance()
            // SECONDARY strength compares base letters and accents but ignores case differences.
            collator.strength = Collator.SECONDARY
            Collections.sort(items, PublicationTypeComparator(collator))
            for (item in items) {
                val text = item.type!!.localizedName
                val filterItem = FilterItem(1, text)
                val filterCopy = newspaperFilter.clone()
                filterItem.filter = filterCopy
                filterCopy.publicationType = item.type
                // For a row (Newspaper, 120) the item gets the localized type name, index 120 and
                // typeKey "newspapers"; every type other than Newspaper gets "magazines".
                filterItem.index = item.count
                filterCopy.updateTitle(text)
                filterItem.filter.typeKey =
                        if (item.type == Issue.PublicationType.Newspaper) "newspapers" else "magazines"
                filterList.add(filterItem)
            }
            if (hasBooks) {
                val publicationTypeBook = Issue.PublicationType.Book
                val text = publicationTypeBook.localizedName
                val filterItem = FilterItem(1, text)
                val filterCopy = newspaperFilter.clone()
                filterItem.filter = filterCopy
                filterCopy.publicationType = publicationTypeBook
                // No count is queried for books, so the book item always carries index 0.
                filterItem.index = 0
                filterCopy.updateTitle(text)
                filterItem.filter.typeKey = "books"
                filterList.add(filterItem)
            }
        }
        if (!isSubscriber) {
            val filterCopy = newspaperFilter.clone()
            filterCopy.mode = NewspaperFilter.Mode.Free
            // The same Free-mode clone that is counted here becomes the item's filter, and the
            // item is added only when at least one free title exists.
            val freeTitles: Int = PressReaderApp.getInstance().libraryRepository.count(filterCopy)
            if (freeTitles > 0) {
                val text = PressReaderApp.getInstance().appContext.getString(R.string.free_titles_20char_max)
                val filterItem = FilterItem(1, text)
                filterItem.filter = filterCopy
                filterItem.index = freeTitles
                filterCopy.updateTitle(text)
                filterItem.filter.typeKey = "free"
                filterList.add(filterItem)
            }
        }
        // LinkedHashSet keeps first-insertion order and drops repeats, so earlier sources stay
        // ahead; lowercasing makes "US" and "us" one entry.
        val isoCodes = LinkedHashSet<String?>()
        if (CountryItem.isValidIsoCode(PressReaderApp.getInstance().hotspotController.currentStatus.country)) {
            isoCodes.add(PressReaderApp.getInstance().hotspotController.currentStatus.country!!.lowercase(Locale.getDefault()))
        }
        for (accountService in PressReaderApp.getInstance().getServiceManager().getServices(
            false
        )) {
            try {
                // A failure for one service is caught below, so the remaining services are still
                // read; null profiles and invalid country codes are skipped.
                val socialProfile = userProfileRepository.fetchUserProfile(accountService, false, false).f() as UserSocialProfile?
                if (null == socialProfile || !CountryItem.isValidIsoCode(socialProfile.userRegisteredCountry)) {
                    continue
                }
                isoCodes.add(socialProfile.userRegisteredCountry!!.lowercase(Locale.getDefault()))
            } catch (e: Exception) {
                val logger = xz.a_2.a
                logger.n(TAG)
                logger.e(e, "Error getting user social profile: ")
            }
        }
        // Countries of the favorite titles
        val catalogProvider: CatalogProvider = PressReaderApp.getInstance().libraryRepository
        // This filter is built fresh in Favorites mode and does not depend on newspaperFilter.
        val favoritesFilter = NewspaperFilter(NewspaperFilter.Mode.Favorites)
        val countries = ArrayList<CountryItem>()
        val condition = CatalogProvider.buildServiceCondition(favoritesFilter.services(), "newspapers.service_id")
        val builder = StringBuilder(condition)
        val args = ArrayList<String>()
        catalogProvider.appendFilterConditions(favoritesFilter, builder, args)
        try {
            // Joins countries to newspapers and groups by iso_code, giving one row per country
            // with its distinct title count in the counter column.
            val cursor = DbUtils.rawQuery(" SELECT iso_code, name, count(distinct newspapers.cid) counter  FROM countries C  INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code WHERE "
                    + builder + " GROUP BY iso_code", args.toTypedArray())
            if (cursor != null) {
                try {
                    val isoCodeColumn = cursor.getColumnIndex("iso_code")
                    val nameColumn = cursor.getColumnIndex("name")
                    val counterColumn = cursor.getColumnIndex("counter")
                    while (cursor.moveToNext()) {
                        val isoCode = cursor.getString(isoCodeColumn)
                        val name = cursor.getString(nameColumn)
                        val counter = cursor.getInt(counterColumn)
                        countries.add(CountryItem(0L, isoCode, name).apply { count = counter })
                    }
                } finally {
                    cursor.close()
                }
                val collator = Collator.getInstance()
                collator.strength = Collator.SECONDARY
                Collections.sort(countries, CountryNameComparator(collator))
            }
        } catch (e: Exception) {
            xz.a_2.a(e)
        }
        // Runs even when the query failed, on whatever countries were read before the exception.
        Collections.sort(countries, CountryCounterComparator())
        for (item in countries) {
            isoCodes.add(item.isoCode.lowercase(Locale.getDefault()))
        }
        // This fallback runs only when no earlier source produced a code: the network country is
        // tried first, then the configured locale's country, and if both are empty nothing is
        // added.
        if (isoCodes.isEmpty()) {
            val telephonyManager = PressReaderApp.getInstance().appContext
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            var countryIsoCode: String? = telephonyManager?.networkCountryIso ?: ""
            if (TextUtils.isEmpty(countryIsoCode)) {
                countryIsoCode = PressReaderApp
                        .getInstance()
                        .appContext
                        .resources
                        .configuration
                        .locale
                        .country
            }
            val countryItem: CountryItem? = if (TextUtils.isEmpty(countryIsoCode)) {
                null
            } else {
                CountryItem(0L, countryIsoCode!!.lowercase(Locale.getDefault()), "Unknown")
            }
            if (null != countryItem) {
                isoCodes.add(countryItem.isoCode.lowercase(Locale.getDefault()))
            }
        }
        for (key in isoCodes) {
            if (TextUtils.isEmpty(key)) continue
            // The code is wrapped in a new CountryItem with a null name; if its name is still
            // empty after construction, the code is skipped.
            val countryItem = CountryItem(0, key!!, null)
            if (TextUtils.isEmpty(countryItem.name)) continue
            val text = countryItem.name
            val filterItem = FilterItem(2, text)
            val filterCopy = newspaperFilter.clone()
            filterItem.filter = filterCopy
            filterCopy.country = countryItem
            filterCopy.updateTitle(countryItem.name)
            // The key has the form "country.<iso>", for example "country.fr", and the clone keeps
            // the caller's sort type.
            filterItem.filter.setKey("country." + countryItem.isoCode)
            filterItem.filter.sortBy(newspaperFilter.sortType)
            // Counting uses the fully built clone, so an entry such as a favorite's country with
            // no titles under the current filter is dropped.
            filterItem.index = PressReaderApp.getInstance().libraryRepository.count(filterItem.filter)
            if (filterItem.index > 0) {
                filterList.add(filterItem)
            }
        }
        return filterList
    }
}
