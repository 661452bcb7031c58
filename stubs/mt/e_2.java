// Stands for RxJava's Consumer (io.reactivex.functions.Consumer).
package mt;

public interface e_2<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T t);
}
