/*
 * Pairs the base URL with the loaded issues for the zip step of observeItems.
 */
package app.mylibrary

import app.library3.Issue

internal object PairFactory : (String, List<Issue>) -> Pair<String, List<Issue>> {
    override fun invoke(baseUrl: String, items: List<Issue>): Pair<String, List<Issue>> {
        return Pair(baseUrl, items)
    }
}
