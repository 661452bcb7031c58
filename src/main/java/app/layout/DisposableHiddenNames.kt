package app.layout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// The order screen adds to its screen's CompositeDisposable by RxJava 2's short member name
// (lt.a_2.b); this hands on to the real member.

/** add: keeps [disposable] until the container is cleared or disposed. */
internal fun CompositeDisposable.b(disposable: Disposable): Boolean = add(disposable)
