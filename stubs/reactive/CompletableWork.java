// Stands for RxJava 2's CompletableOnSubscribe: the work a CompletableCreator runs for each observer.
package reactive;

public interface CompletableWork {
    void subscribe(completable.CompletableCreator.Emitter emitter) throws Exception;
}
