/*
 * Immutable link record holding an href, visible text, a continuation kind, and an optional type
 * and title.
 */
package app.article

data class RelatedLink(
        val href: String,
        val text: String,
        val rel: ContinuationType,
        val type: String?,
        val title: String?)
