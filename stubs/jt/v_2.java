// Stands for RxJava 2's io.reactivex.SingleOnSubscribe, called with the emitter of wt.b_2 (SingleCreate).
package jt;

public interface v_2<T> {
    void a(wt.b_2.a_2<T> emitter) throws Exception;
}
