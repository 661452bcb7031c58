// Stands for RxJava 2's ObservableOnSubscribe: the work an ObservableCreator runs for each observer.
package reactive;

public interface ObservableWork {
    void subscribe(observable.ObservableCreator.Emitter emitter) throws Exception;
}
