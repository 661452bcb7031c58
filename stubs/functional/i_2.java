// Stands for RxJava 2's io.reactivex.functions.Function (the same type as mt.i_2).
package functional;

public interface i_2<T, R> extends mt.i_2<T, R> {
}
