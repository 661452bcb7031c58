package app.banners

import app.catalog3.CountryItem
import app.database.tables.CatalogProvider
import java.text.Collator

/** Orders publication-type counts by the types' localized names under [collator]. */
class PublicationTypeComparator(private val collator: Collator) : Comparator<CatalogProvider.TypeCount> {
    override fun compare(a: CatalogProvider.TypeCount, b: CatalogProvider.TypeCount): Int =
        collator.compare(a.type?.localizedName.orEmpty(), b.type?.localizedName.orEmpty())
}

/** Orders countries by name under [collator]. */
class CountryNameComparator(private val collator: Collator) : Comparator<CountryItem> {
    override fun compare(a: CountryItem, b: CountryItem): Int = collator.compare(a.name, b.name)
}

/** Orders countries by their number of titles, most first. */
class CountryCounterComparator : Comparator<CountryItem> {
    override fun compare(a: CountryItem, b: CountryItem): Int = b.count.compareTo(a.count)
}
