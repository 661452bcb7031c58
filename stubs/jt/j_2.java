// Stands for an RxJava 2 io.reactivex interface that the code only extends (no member of it is called).
package jt;

public interface j_2<T> {
}
