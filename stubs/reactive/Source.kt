// Stands for RxJava 2's io.reactivex.Observable (the name used by the browse data sources); the same type as jt.m_2.
package reactive

typealias Source<T> = jt.m_2<T>
