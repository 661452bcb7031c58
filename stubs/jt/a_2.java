// Stands for RxJava 2's io.reactivex.BackpressureStrategy (an enum cannot be extended; a() gives the real one).
package jt;

public enum a_2 {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST;

    public io.reactivex.BackpressureStrategy a() {
        return io.reactivex.BackpressureStrategy.valueOf(name());
    }
}
