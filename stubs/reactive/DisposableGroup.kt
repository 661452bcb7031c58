// Stands for RxJava 2's io.reactivex.disposables.CompositeDisposable.
package reactive

typealias DisposableGroup = io.reactivex.disposables.CompositeDisposable
