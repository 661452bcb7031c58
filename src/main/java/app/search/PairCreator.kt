/*
 * Joins a list and a string into a Pair. The casts throw if either value is null or of another
 * type.
 */
package app.search

internal object PairCreator : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return Pair(p1 as List<*>, p2 as String)
    }
}
