// Stands for RxJava 2's io.reactivex.disposables.CompositeDisposable.
package reactive

typealias DisposableGroup = lt.a_2
