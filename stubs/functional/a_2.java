// Stands for RxJava 2's io.reactivex.functions.Action (the same type as mt.a_2).
package functional;

public interface a_2 extends mt.a_2 {
}
