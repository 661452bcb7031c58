// Stands for RxJava 2's io.reactivex.CompletableSource.
package jt;

public interface e_2 extends io.reactivex.CompletableSource {
}
