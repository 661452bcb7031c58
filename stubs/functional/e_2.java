// Stands for RxJava 2's io.reactivex.functions.Consumer (the same type as mt.e_2).
package functional;

public interface e_2<T> extends mt.e_2<T> {
}
