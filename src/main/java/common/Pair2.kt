package common

/** The project's pair of two values ([ju.Pair2]) under this package's name. */
typealias Pair2<A, B> = ju.Pair2<A, B>
