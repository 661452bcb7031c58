package app.pairs

/**
 * Zips two results into the first: the second only has to finish, its value is not kept.
 */
class PairCombiner<A : Any, B : Any> : mt.c_2<A, B, A> {
    override fun c(t1: A, t2: B): A = t1
}
