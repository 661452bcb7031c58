// Stands for RxJava 2's io.reactivex.ObservableOnSubscribe, called with the emitter of vt.c_2 (ObservableCreate).
package jt;

public interface o_2<T> {
    void a(vt.c_2.a_2<T> emitter) throws Exception;
}
