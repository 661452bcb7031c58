/*
 * Exposes a Kotlin two-argument function through BiFunction by forwarding apply's arguments;
 * observeItems passes it, wrapping PairFactory, to Single.zip.
 */
package app.mylibrary

import app.library3.Issue
import functional.BiFunction

class BiFunctionAdapter(private val function: (String, List<Issue>) -> Pair<String, List<Issue>>) : BiFunction<String, List<Issue>, Pair<String, List<Issue>>> {
    override fun apply(t1: String, t2: List<Issue>): Pair<String, List<Issue>> {
        return function(t1, t2)
    }
}
