package disposables

/** The subscriptions of one list or screen part, disposed together; RxJava's CompositeDisposable. */
typealias DisposableGroup = lt.a_2
