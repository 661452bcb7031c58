// Stands for RxJava 2's io.reactivex.functions.BiFunction (the same type as mt.c_2, which hands apply on to c).
package functional;

public interface c_2<T1, T2, R> extends mt.c_2<T1, T2, R> {
}
