// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver), as observers.ErrorConsumerObserver does, for values of any type.
package reactiveobservers

open class ErrorConsumerObserver(onSuccess: Any, onError: Any) : observers.ErrorConsumerObserver<Any?>(onSuccess, onError)
