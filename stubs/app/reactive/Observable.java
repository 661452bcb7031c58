// Stands for RxJava 2's io.reactivex.Observable (the name the content loaders use); a reactive.Observable.
package app.reactive;

public abstract class Observable<T> extends reactive.Observable<T> {
}
