// Stands for RxJava 2's io.reactivex.SingleSource (what a flatMap function hands back), under the name the subscription mappers use.
package app.reactive;

public interface ResultSource<T> extends io.reactivex.SingleSource<T> {
}
