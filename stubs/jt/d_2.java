// Stands for RxJava 2's io.reactivex.CompletableOnSubscribe, called with the emitter of rt.c_2 (CompletableCreate).
package jt;

public interface d_2 {
    void a(rt.c_2.a_2 emitter) throws Exception;
}
