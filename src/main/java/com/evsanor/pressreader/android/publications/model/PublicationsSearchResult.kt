package com.evsanor.pressreader.android.publications.model

import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * What a publications search found for a filter: the issues, and the countries, categories,
 * languages, regions and custom categories the results can be narrowed by. Unless given, the
 * countries, categories and languages are those of the issues found, each once, in the order first
 * found (a country with the number of issues found in it).
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Result<List<Issue>>,
    val countries: List<CountryItem?> = facets(newspapers) { it.downloadInfo?.isoCode }
        .map { (iso, count) -> CountryItem(0, iso, null).also { it.count = count } },
    val categories: List<Category?> = facets(newspapers) { it.categoryName }.map { (name, _) -> Category(name, name) },
    val languages: List<Language?> = facets(newspapers) { it.language }.map { (iso, _) -> Language(iso, iso) },
    val regions: RegionsInfo? = null,
    val customCategories: List<Category>? = null,
    /** Top publications of the filter. */
    val topList: List<Issue> = emptyList(),
    /** Publications near the reader's location. */
    val nearby: List<Issue> = emptyList(),
    /** Local publications of the filter's region. */
    val locals: List<Issue> = emptyList(),
    /** Publications read lately. */
    val recent: List<Issue> = emptyList(),
)

/** The distinct values [key] gives the issues of [newspapers], with how many issues give each. */
private fun facets(newspapers: Result<List<Issue>>, key: (Issue) -> String?): List<Pair<String, Int>> =
    newspapers.data.orEmpty().mapNotNull(key).groupingBy { it }.eachCount().toList()
