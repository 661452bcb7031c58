package app.articles

/**
 * Maps each value through function; every kind does the same.
 */
class PredicateAdapter(@JvmField val kind: Int, private val function: (Any?) -> Any?) : mt.i_2<Any?, Any?> {

    override fun apply(t: Any?): Any? = function(t)
}
