// Stands for RxJava 2's Disposable (io.reactivex.disposables.Disposable) under the name the code imports.
package disposables

typealias Disposable = io.reactivex.disposables.Disposable
