package app.reactive.observers

/** A SingleObserver that hands the value to [onSuccess] and a failure to [onError]. */
class ConsumerObserver<T>(onSuccess: Any, onError: Any) : qt.ConsumerSingleObserver<T>(onSuccess, onError)
