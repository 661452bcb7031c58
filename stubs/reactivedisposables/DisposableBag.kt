// Stands for RxJava 2's io.reactivex.disposables.CompositeDisposable, as rx.DisposableBag does.
package reactivedisposables

typealias DisposableBag = rx.DisposableBag
