// Stands for RxJava 2's SingleFromCallable (io.reactivex.internal.operators.single.SingleFromCallable), as operators.OperationRequest does.
package requests

typealias OperationRequest<T> = operators.OperationRequest<T>
