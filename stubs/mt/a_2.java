// Stands for RxJava's Action (io.reactivex.functions.Action).
package mt;

public interface a_2 extends io.reactivex.functions.Action {
    @Override
    void run();
}
