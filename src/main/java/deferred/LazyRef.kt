package deferred

typealias LazyRef<T> = bt.a_2<T>
