package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.util.Locale

/**
 * A region of a country's catalog: its name, its depth under the country (1 for a top region) and
 * the filter that lists its publications. The slug keys the region in filter ids.
 */
class Region @JvmOverloads constructor(
    val displayName: String,
    val depth: Int,
    val filter: NewspaperFilter? = null,
    val slug: String = slugOf(displayName),
) {
    override fun equals(other: Any?): Boolean =
        other is Region && other.slug == slug && other.depth == depth

    override fun hashCode(): Int = slug.hashCode() * 31 + depth

    override fun toString(): String = displayName

    companion object {
        private fun slugOf(name: String): String =
            name.trim().lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "-").trim('-')
                .ifEmpty { name.trim().lowercase(Locale.US).replace(Regex("[^\\p{L}\\p{N}]+"), "-").trim('-') }
    }
}
