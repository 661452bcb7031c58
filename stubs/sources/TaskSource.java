// Stands for RxJava 2's SingleOnSubscribe (io.reactivex.SingleOnSubscribe): the work of a single
// made with Single.create, run on subscription with the emitter it signals its result on.
package sources;

import emitters.EmitterSource;

public interface TaskSource<T> {
    void execute(EmitterSource.Emitter<T> emitter) throws Exception;
}
