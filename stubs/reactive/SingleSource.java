// Stands for RxJava 2's io.reactivex.SingleSource (the name used by the feeds).
package reactive;

public interface SingleSource<T> extends io.reactivex.SingleSource<T> {
}
