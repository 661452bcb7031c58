package app.combiners

/**
 * Zips two results into the first one; the second only has to be there.
 */
class FirstResultCombiner<A : Any, B : Any> : mt.c_2<A, B, A> {
    override fun c(t1: A, t2: B): A = t1
}
