// Stands for RxJava 2's io.reactivex.functions.BiConsumer (the same type as mt.b_2, which hands accept on to f).
package functional;

public interface b_2<T1, T2> extends mt.b_2<T1, T2> {
}
