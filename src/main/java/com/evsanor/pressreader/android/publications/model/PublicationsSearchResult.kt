package com.evsanor.pressreader.android.publications.model

import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * What a publications search found for a filter: the issues, and the countries, categories,
 * languages, regions and custom categories the results can be narrowed by.
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Result<List<Issue>>,
    val countries: List<CountryItem?> = emptyList(),
    val categories: List<Category?> = emptyList(),
    val languages: List<Language?> = emptyList(),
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
